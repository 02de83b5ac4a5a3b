/*
 * Sends game messages to a server by HTTP POST, turns the binary replies into message objects and
 * passes them to their actions, and also downloads files with resume support and uploads files.
 * One shared instance builds a pooled Apache HttpClient on first use, in getHttpResponseEntity or
 * uploadFile, and every later request reuses it until shutdown discards it. A reply starts with a
 * four-byte length prefix and then a message id. GameClient maps that id to the reply message to
 * fill and the action to run, and failures go to NetworkErrorMessageAction. Sends run on an
 * AsyncTask (sendAsyncMsg), on a pool worker (sendMsg through exchange), or through
 * AsyncHttpManager when GameClient reports the new message mode. Both downloads store the target
 * file and expected total size in shared fields, and getDownloadRate reads those fields to report
 * progress.
 */
package com.ixtato.client;

import com.ixtato.GameClient;
import com.ixtato.action.AbstractAction;
import com.ixtato.action.system.NetworkErrorMessageAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.io.IoBuffer;
import com.loopj.android.http.MySSLSocketFactory;
import com.ixtato.loopj.android.http.RetryHandler;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.MessageNum;
import com.ixtato.message.apk.DownloadResourcesMessage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * HTTP 消息发送，
 * 支持断点续传下载和文件上传，
 */
public class NewHttpClientManager
{
	/**
	 * Static counters that only feed the send and receive log lines; sendNum rises before each
	 * exchange and reciveNum only after a reply id is found.
	 */
	static int sendNum = 0;
	static int reciveNum = 0;
	private static int  timeOut=100;
	
	private static int retryCount=1;
	
	private static int connectionTimeout=1000;
	
	private static int maxHostConnections=32;
	
	private static int maxTotalConnections=512;
	
	/** 缺省的超时重试次数. */
	public static final int DEFAULT_MAX_RETRIES = 3;
	/** 缺省的超时重试等待时间. */
	public static final int DEFAULT_RETRY_SLEEP_TIME_MILLIS = 1000;

	
	private static String charsetName = HTTP.UTF_8;
	
	
	/**
	 * Null until the first request or upload builds it, and set back to null by shutdown so that
	 * the next request builds a fresh one.
	 */
	private DefaultHttpClient httpClient = null;
	private HttpRequestBase request = null;
	private HttpResponse response = null;

	
	/**
	 * Created eagerly and returned by getInstance, so the client, pool and download progress
	 * fields are shared by every caller.
	 */
	private static NewHttpClientManager instance = new NewHttpClientManager();

	private boolean isUrlEncodingEnabled = true;

	/** 缺省的同时最大连接数. */
	private int maxConnections = DEFAULT_MAX_CONNECTIONS;

	private Map clientHeaderMap;
	private Map requestMap;
	private ExecutorService threadPool;
	private HttpContext httpContext;
	
	/** 缺省的连接超时时间. */
	private int connectTimeout = DEFAULT_SOCKET_TIMEOUT;
	/** 缺省的读取数据返回数据等待时间. */
	private int responseTimeout = DEFAULT_SOCKET_TIMEOUT;

	
	// 下载相关参数
	
	private boolean isDownload = false;
	/**
	 * Expected final byte count of the current download, used as the denominator in
	 * getDownloadRate; 0 means unknown and yields a rate of 0.
	 */
	private int downloadFileSize = 0;
	private File downloadFile = null;
	/**
	 * Used both as the per-route limit (through maxConnections) and as the total pool limit, so
	 * one host can take the whole pool.
	 */
	public static  final int DEFAULT_MAX_CONNECTIONS = 10;
	/**
	 * In milliseconds, so both connectTimeout and responseTimeout start at 3000 ms.
	 */
	public static final int DEFAULT_SOCKET_TIMEOUT = 3 * 1000;
	public static final String ENCODING_GZIP = "gzip";
	
	/** Socket缓存大小 */
	public static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

	public static final String HEADER_CONTENT_RANGE = "Content-Range";
	public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
	public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	public static final String HEADER_CONTENT_TYPE = "Content-Type";
	public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
	
	private NewHttpClientManager() {
		
	}
	

	
	
	private void close() {
	}

	/**
	 * 从InputStream中获取字符串
	 */
	private String convertStreamToString(InputStream is) throws IOException{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        is.close();
        return sb.toString().trim();
	}

	

	/**
	 * Ports of zero or below fall back to 80 and 443; every call here passes false, 80 and 443, so
	 * the default SSL socket factory is used.
	 */
	private static SchemeRegistry getDefaultSchemeRegistry(
			boolean fixSslVersion, int httpPort, int httpsPort) {
		if (httpPort <= 0) {
			httpPort = 80;
		}
		if (httpsPort <= 0) {
			httpsPort = 443;
		}

		SSLSocketFactory sslSocketFactory = null;

		if (fixSslVersion) {
			sslSocketFactory = MySSLSocketFactory.getFixedSocketFactory();
		} else {
			sslSocketFactory = SSLSocketFactory.getSocketFactory();
		}

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), httpPort));
		schemeRegistry.register(new Scheme("https", sslSocketFactory, httpsPort));
		return schemeRegistry;
	}

	
	

	/** 首次调用时创建 HttpClient，然后执行请求并返回响应实体 */
	final HttpEntity getHttpResponseEntity(String url ,HttpType  type,Map map )throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, IOException {
		
		// The client and its pooled connection manager are built once (again after shutdown) and
		// shared by every later request. The timeout and pool settings here therefore apply only
		// when it is built. The pool allows 10 connections per route and 10 in total.
		if (httpClient == null) {
			// connectTimeout (3000 ms) serves both as the wait for a free pooled connection and as
			// the socket connect timeout, while responseTimeout (3000 ms) limits each socket read.
			BasicHttpParams httpParams = new BasicHttpParams();

			ConnManagerParams.setTimeout(httpParams, connectTimeout);
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
					new ConnPerRouteBean(maxConnections));
			ConnManagerParams.setMaxTotalConnections(httpParams,
					DEFAULT_MAX_CONNECTIONS);

			HttpConnectionParams.setSoTimeout(httpParams, responseTimeout);
			HttpConnectionParams.setConnectionTimeout(httpParams,
					connectTimeout);
			HttpConnectionParams.setTcpNoDelay(httpParams, true);
			HttpConnectionParams.setSocketBufferSize(httpParams,
					DEFAULT_SOCKET_BUFFER_SIZE);

			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			
			
			
				SchemeRegistry schemeRegistry = getDefaultSchemeRegistry(
						false, 80, 443);
				ClientConnectionManager cm = new ThreadSafeClientConnManager(
						httpParams, schemeRegistry);
			
			
			requestMap = Collections.synchronizedMap(new WeakHashMap());
			clientHeaderMap = new HashMap();
			httpContext = new SyncBasicHttpContext(new BasicHttpContext());
			
			httpClient = new DefaultHttpClient(cm, httpParams);
			
			
			

			httpClient.setHttpRequestRetryHandler(new RetryHandler(
					DEFAULT_MAX_RETRIES, DEFAULT_RETRY_SLEEP_TIME_MILLIS));
		}
		// Each call builds its own request, so sends on other pool threads can't swap it.
		HttpRequestBase request = getMethod(type, url);
		
		// Only POST carries the map, as a form body; for other types the map is ignored, because
		// setPostParams casts to HttpPost.
		if(type == HttpType.POST){
			if(map != null)
				setPostParams(request, map);
		}
		
		// The response object is not kept; the caller owns the returned entity and must read and
		// close its content stream.
		return httpClient.execute(request).getEntity();
	}
	

	public static NewHttpClientManager getInstance() {

		return instance;
	}

	
	private HttpRequestBase getMethod(HttpType httpType,String url)throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		
		// A null or empty URL fails here with a RuntimeException before any class is loaded.
		if(url == null || url.length() <=0){
			
			throw new RuntimeException("请提供HTTP请求的URL地址");
		}
		
		// The class name is built from the enum key, for example POST gives
		// org.apache.http.client.methods.HttpPost, and its String constructor receives the URL.
		Class<?> clazz = Class.forName("org.apache.http.client.methods.Http"+ httpType.getKey());
		return (HttpRequestBase) clazz.getConstructor(String.class).newInstance(url);
	}
	
	
	

	/**
	 * Keys are cast to String, so a non-String key throws ClassCastException; values go through
	 * String.valueOf, so a null value is sent as the text null.
	 */
	private void setPostParams(HttpRequestBase method,Map map){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (Iterator<Entry> iter = map.entrySet().iterator(); iter
				.hasNext();) {
			Entry entry = iter.next();
			params.add(new BasicNameValuePair((String) entry.getKey(),
					String.valueOf(entry.getValue())));
		}
		
		UrlEncodedFormEntity p_entity;
		try {
			p_entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			
			((HttpPost)method).setEntity(p_entity);
			
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is only printed, leaving the request without a body.
			e.printStackTrace();
		}

	}
	
	
	/** 清除下载相关,需要重新下载需要调用 */
	public void clearDownloadInfo()
	{
		// After this, getDownloadRate returns 0 until a download sets the fields again.
		downloadFile = null;
		downloadFileSize = 0;
		isDownload = false;
	}
	
	
	/**
	 * Reply layout: int length prefix, int message id, int start offset from the server, then raw
	 * file bytes until end of stream. On a missing or unknown id it returns false without the
	 * network error action.
	 */
	public boolean downloadResources(DownloadResourcesMessage message) {
		String url = GameClient.getInstance().getURL();
			
		Map map = message.decodeBody();
		
		try {
			HttpEntity entity = getHttpResponseEntity(url,HttpType.POST,map);
			if (entity != null) {
            	InputStream instream = entity.getContent();
            	DataInputStream dis  = new DataInputStream(instream);
				// The prefix is checked only for being positive; the copy below runs to end of
				// stream rather than to this length.
				int len = dis.readInt();
				if(len <=0){
					dis.close();
					System.out.println("服务器没有回复信息！");
					return false;
				}
				
				System.out.println("------" + len);
				int messageId  = dis.readInt();
				System.out.println("客户端收到消息ID :" + messageId);
				
				MessageNum num = GameClient.getInstance().getMessageNum(messageId);
				
				if(num == null){
					System.out.println("接收消息号 ：" + messageId + " ,找不到组织！");
					return false;
				}
				
			// The server chooses the offset, but the file is opened in append mode whatever its
			// value, so the new bytes always follow the existing content.
			int downloadFileStart =	dis.readInt();
			    System.out.println(message.getFilePath());
			 downloadFile = new File(message.getFilePath());
				
			    if(downloadFile.getParentFile() != null){
				if(!downloadFile.getParentFile().exists()){
					System.out.println("……………………………………………………………………检查到 ++" + message.getFilePath() +"不存在");
					downloadFile.getParentFile().mkdirs();
				}
			}
			FileOutputStream fosf = new FileOutputStream(downloadFile, true);
			isDownload = true;
			// For example, an offset of 4096 and a message file size of 8192 give an expected
			// total of 12288 bytes for getDownloadRate.
			downloadFileSize = downloadFileStart + message.getFileSize();
			try {
				int buffer = 1024;
				byte[] buf = new byte[buffer];  
				// 从输入流中读取数据  
				len = dis.read(buf);  
				while (len != -1) {  
				     // 将字节写入到本地文件  
					fosf.write(buf, 0, len);  
				     
				     // 从输入流中读取数据  
				     len = dis.read(buf);
				}
				
			}catch (Exception e) {
				System.out.println("---断开连接啦！");
				e.printStackTrace();
				if(isDownload){
					dis.close();
					fosf.close();
					close();
					return false;
				}
			}finally{
				dis.close();
				fosf.close();
			}
			
			isDownload = false;
			
			// The action runs only after the copy finished and the streams were closed, and it
			// receives the message with the finished file attached.
			message.setFile(downloadFile);
				
			AbstractAction action = num.getAction();
			if(action != null){
				try {
					action.doAction(message);
				} catch (NoInitDoActionException e) {
					e.printStackTrace();
				}
			}
        }
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Any failure, from the request through the action, is reported with the sent
				// message's id and returns false.
				NetworkErrorMessageAction.getInstance().doAction(message.getMessageId());
			} catch (NoInitDoActionException e1) {
				e1.printStackTrace();
			}
			return false;
		}finally{
			close();
		}
		
		return true;
		
	}
	
	
	
	public boolean downloadResources(String url,String path){
		
		try {
			downloadFile = new File(path);
			// The existing file length becomes the resume offset; File.length gives 0 for a
			// missing file, so a first download asks for the whole range.
			int downloadFileStart = (int) downloadFile.length();
			
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setAllowUserInteraction(true);
			
			con.setRequestProperty("Range", "bytes=" + downloadFileStart + "-");
			con.connect();
			InputStream in = con.getInputStream();
			// Anything other than 206 Partial Content means the server sent the whole file, so the
			// offset is reset and the file below is overwritten rather than appended to.
			if (con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				downloadFileStart = 0;
			}
			
			final DataInputStream dis = new DataInputStream(in);
			// For example, with 1000 bytes on disk and a 206 reply of 3000 bytes, the expected
			// total is 4000.
			downloadFileSize = con.getContentLength()+downloadFileStart;
			
			
			if(downloadFile.getParentFile() != null){
				if(!downloadFile.getParentFile().exists()){
					System.out.println("……………………………………………………………………检查到 ++" + path +"不存在");
					downloadFile.getParentFile().mkdirs();
				}
			}
			// 创建文件  
            FileOutputStream fos = new FileOutputStream(downloadFile, downloadFileStart > 0);
            
            isDownload = true;
            try {
            	int len ;
            	
				int buffer = 1024;
				byte[] buf = new byte[buffer];  
				// 从输入流中读取数据  
				len = dis.read(buf);  
				while (len != -1) {  
				     // 将字节写入到本地文件  
					fos.write(buf, 0, len);  
				     
				     // 从输入流中读取数据  
				     len = dis.read(buf);
				}
				
			}catch (Exception e) {
				System.out.println("---断开连接啦！");
				e.printStackTrace();
				if(isDownload){
					dis.close();
					fos.close();
					close();
					return false;
				}
			}finally{
				dis.close();
				fos.close();
			}
            isDownload = false;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// There is no message here, so the error action gets a fixed id instead of a
				// message id.
				NetworkErrorMessageAction.getInstance().doAction(35);
			} catch (NoInitDoActionException e1) {
				e1.printStackTrace();
			}
			return false;
		}
		// True is returned only after a complete copy. Failures caught by the outer handler are
		// reported through NetworkErrorMessageAction and return false.
		return true;
		
	}
	
	
	
	
	/**
	 * It reads the file's current length against the shared expected total, so it follows progress
	 * while a download is still writing.
	 */
	public int getDownloadRate(){
		if(downloadFile == null || !downloadFile.exists() || downloadFileSize ==0)
			return 0;
		
		long size = downloadFile.length();
		int rate = 0;
		if(size <downloadFileSize)
			rate = (int)(size*100/downloadFileSize);
		else
			rate = 100;
		
		return rate;
	}
	
	/**
	 * Returns the open response stream for the caller to close, or null after any exception.
	 * getContentLength and getResponseCode already open the connection, so the later connect()
	 * changes nothing.
	 */
	public InputStream  getNetWorkStream(String url){
		URL showMapUrl = null;
		try {
			showMapUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection)showMapUrl.openConnection();
			con.getContentLength();
			con.getResponseCode();
			con.connect();
			return con.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	

	/**
	 * In the new message mode the callback is never used. Otherwise the exchange runs in
	 * doInBackground and the result goes to onPostExecute, which AsyncTask runs on the UI thread.
	 */
	public void sendAsyncMsg(final AbstractMessage message,final CB_AsyncSendMsg asyncCallBack){
		
		if(GameClient.getInstance().isNewMessage()){
			AsyncHttpManager.getInstance().sendMsg(message);	
		}else{
		
		AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>(){
			
			// These carry the background result to onPostExecute; returnMessage stays null on
			// every early return and failure.
			MessageNum num = null;
			AbstractMessage returnMessage = null;
			
		@Override
		protected Void doInBackground(Void... params) {

			
			String url = GameClient.getInstance().getURL();
			Map map = message.decodeBody();
			
			System.out.println("send:"+ sendNum+"  receiveNum:"+reciveNum + " messageId="+message.getMessageId());
			sendNum++;
			DataInputStream dis  = null;
			try {
				HttpEntity entity = getHttpResponseEntity(url,HttpType.POST,map);
				if (entity != null) 
				{
	            	InputStream instream = entity.getContent();
	            	dis  = new DataInputStream(instream);
					// Only the length prefix is read directly; the remaining bytes, starting with
					// the message id, are buffered for IoBuffer.
					int len = dis.readInt();
					if(len <=0){
						dis.close();
						System.out.println("服务器没有回复信息！");
						return null;
					}
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					try 
					{
						byte[] buf = new byte[1024];  
						len = dis.read(buf);  
						while (len != -1) 
						{  
						    bout.write(buf, 0, len);  
						    len = dis.read(buf);
						}
						
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						asyncCallBack.onSendMsgFailure(null);
					}
					finally
					{
						dis.close();
						bout.close();
					}
					
					IoBuffer ioBuffer = IoBuffer.allocate(bout.toByteArray());
					
					
					System.out.println("-----接收数据大小:"+ioBuffer.length());
					// The first int of the buffered body selects the MessageNum, and the rest of
					// the buffer is handed to that reply message's encode.
					int  messageId  = ioBuffer.getInt();
					System.out.println("客户端收到消息ID :"+messageId);
					
					num = GameClient.getInstance().getMessageNum(messageId);
					
					if(num == null){
						System.out.println("接收消息号 ：" +messageId+ " ,找不到组织！");
						return null;
					} 
					
					reciveNum++;
					returnMessage = num.getMessage();
					
					returnMessage.encode(ioBuffer);
					ioBuffer.close();
			}
			} catch (Exception e) {
				e.printStackTrace();
				
				try 
				{
					NetworkErrorMessageAction.getInstance().doAction(message.getMessageId());
				} 
				catch (NoInitDoActionException e1){
					e1.printStackTrace();
					asyncCallBack.onSendMsgFailure(null);
				}
			}
			finally
			{
				if(dis!=null)
				{
					try {
						dis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
		
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Any path that left returnMessage null, including a missing prefix, an unknown id or
			// an exception, ends in onSendMsgFailure.
			if(returnMessage!=null)
			{
				AbstractAction action = num.getAction();
				if(action != null){
					try {
						action.doAction(returnMessage);
					} catch (NoInitDoActionException e) {
						e.printStackTrace();
					}
				}
			}
			else
			{
				asyncCallBack.onSendMsgFailure(null);
			}
			
			
		}}; 
		// Starts the task; the message is not sent before this call.
		at.execute();
		
		
	}
	}
	
	
	public void sendMsg(final AbstractMessage message) {
		if(GameClient.getInstance().isNewMessage()){
			AsyncHttpManager.getInstance().sendMsg(message);	
		}
		else{
	
			// The whole exchange and the reply's action run on a ThreadPoolUtils worker rather
			// than the UI thread.
			ThreadPoolUtils.execute(exchange(message));
		}
	}

	/**
	 * One message's exchange and its reply's action, for a worker or the caller's own thread to
	 * run. Failures are only logged or passed to NetworkErrorMessageAction, with no callback.
	 */
	public Runnable exchange(final AbstractMessage message) {
			return new Runnable() {
			@Override
			public void run() {

		String url = GameClient.getInstance().getURL();
		Map map = message.decodeBody();
		
		System.out.println("send:"+ sendNum+"  receiveNum:"+reciveNum + " messageId="+message.getMessageId());
		
		sendNum++;
		
		DataInputStream dis  = null;
		MessageNum num = null;
		AbstractMessage returnMessage = null;
		try {
			HttpEntity entity = getHttpResponseEntity(url,HttpType.POST,map);
			if (entity != null) {
            	InputStream instream = entity.getContent();
            	dis  = new DataInputStream(instream);
				// Same reply handling as sendAsyncMsg, but an unknown id or empty prefix simply
				// returns with no failure report.
				int len = dis.readInt();
				if(len <=0){
					dis.close();
					System.out.println("服务器没有回复信息！");
					return;
				}
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				try {
					byte[] buf = new byte[1024];  
					len = dis.read(buf);  
					while (len != -1) {  
					    bout.write(buf, 0, len);  
					    len = dis.read(buf);
					}
					
				}catch (Exception e){
					e.printStackTrace();
				}finally{
					dis.close();
					bout.close();
				}
				
				IoBuffer ioBuffer = IoBuffer.allocate(bout.toByteArray());
				
				
				System.out.println("-----接收数据大小:"+ioBuffer.length());
				int  messageId  = ioBuffer.getInt();
				System.out.println("客户端收到消息ID :"+messageId);
				
				num = GameClient.getInstance().getMessageNum(messageId);
				
				if(num == null){
					System.out.println("接收消息号 ：" +messageId+ " ,找不到组织！");
					return;
				}
				
				reciveNum++;
				returnMessage = num.getMessage();
				
				returnMessage.encode(ioBuffer);
				ioBuffer.close();
 
        }
		} catch (Exception e) {
			e.printStackTrace();
			
			try {
				NetworkErrorMessageAction.getInstance().doAction(message.getMessageId());
			} catch (NoInitDoActionException e1){
				e1.printStackTrace();
			}
		}finally{
			if(dis!=null)
			{
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// The action runs on whatever thread called run(), after the stream is closed in the
		// finally block.
		if(returnMessage != null){
			
			AbstractAction action = num.getAction();
			if(action != null){
				try {
					action.doAction(returnMessage);
				} catch (NoInitDoActionException e) {
					e.printStackTrace();
				}
			}
		}
			}};
	}
	
	public void shutdown()
	{
		// Does nothing when no client has been built yet.
		if(httpClient!=null)
		{
			if(httpClient.getConnectionManager()!=null)
			{
				// Shuts down the pooled connection manager and its connections; the next request
				// builds a new client.
				httpClient.getConnectionManager().shutdown();
			}
			httpClient = null;
		}
	}
	
	/**
	 * 
	 * 上传文件
	 * @param url 上传地址
	 * @param httpType 上传方式
	 * @param file 上传的文件
	 */
	public void uploadFile(String url,HttpType httpType,File file)
	{
		try 
		{
			if(httpClient==null)
			{
				// If uploadFile runs before any other request, this client has the connection pool
				// but neither the timeouts nor the retry handler. getHttpResponseEntity later finds it
				// non-null and reuses it.
				BasicHttpParams httpParams = new BasicHttpParams();
				ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
						new ConnPerRouteBean(maxConnections));
				ConnManagerParams.setMaxTotalConnections(httpParams,
						DEFAULT_MAX_CONNECTIONS);
				httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
						httpParams, getDefaultSchemeRegistry(false, 80, 443)), httpParams);
			}
			// httpType must be POST, because the request is cast to HttpPost below; any other type
			// throws, and the catch turns that into the error action.
			HttpRequestBase request = getMethod(httpType,url);
			FileEntity fileEntity = new FileEntity(file,url);
			((HttpPost)request).setEntity(fileEntity);
			((HttpPost)request).setHeader("userId", GameClient.getInstance().getUser().getId()+"");
			HttpEntity entity = httpClient.execute(request).getEntity();
			if (entity != null) 
			{
            	InputStream instream = entity.getContent();
            	DataInputStream dis  = new DataInputStream(instream);
				// The reply is parsed like a message reply: length prefix, message id, then the
				// body handed to that message's encode and its action run here on the caller's
				// thread.
				int len = dis.readInt();
				if(len <=0){
					dis.close();
					System.out.println("服务器没有回复信息！");
					return;
				}
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				try {
					byte[] buf = new byte[1024];  
					len = dis.read(buf);  
					while (len != -1) {  
					    bout.write(buf, 0, len);  
					    len = dis.read(buf);
					}
					
				}catch (Exception e){
					e.printStackTrace();
				}finally{
					dis.close();
					bout.close();
				}
				
				IoBuffer ioBuffer = IoBuffer.allocate(bout.toByteArray());
				
				int  messageId  = ioBuffer.getInt();
				
				MessageNum num = GameClient.getInstance().getMessageNum(messageId);
				
				if(num == null){
					System.out.println("接收消息号 ：" +messageId+ " ,找不到组织！");
					return;
				}
				
				final AbstractMessage message = num.getMessage();
				
				message.encode(ioBuffer);
				ioBuffer.close();
				AbstractAction action = num.getAction();
				if(action != null){
					try {
						action.doAction(message);
					} catch (NoInitDoActionException e) {
						e.printStackTrace();
					}
				}
			}
		} 
		catch (Exception e) {
			try {
				// Every failure, including a bad request type or a network error, is reported with
				// a fixed id, and the exception itself is not printed.
				NetworkErrorMessageAction.getInstance().doAction(53);
			} catch (NoInitDoActionException e1){
				e1.printStackTrace();
			}
		}finally{
			close();
		}
	}




/**
 * Each key is the suffix getMethod appends to org.apache.http.client.methods.Http to choose the
 * request class by reflection.
 */
public enum HttpType {
	GET("Get"), POST("Post"),HEAD("Head"),PUT("Put"),DELETE("Delete"),OPTIONS("Options"),TRACE("Trace"),PATCH("Patch");

		private String key;
		
		HttpType(String key){
			this.key = key;
		}

		public final String getKey() {
			return key;
		}
		
	}



}
