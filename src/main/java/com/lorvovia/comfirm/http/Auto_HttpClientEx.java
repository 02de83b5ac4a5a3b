/*
 * Sends form-encoded POST requests with Apache HttpClient. SyncHcPost adapts SyncHcPost_Ex to
 * Auto_HttpPostCallback. SyncHcPost_Ex checks the network, runs hcPost_Ex in an AsyncTask
 * background step and parses the string result with Auto_HttpPostParseHelper on the main thread.
 * hcPost_Ex returns one of four things: the response body, one of the sentinel strings below, an
 * empty string for a non-200 status or most exceptions, or null when the gzip stream holds no
 * text. parseHead maps sentinels, empty and null results to Auto_BeanHttpError objects, and the
 * callback gets either the parsed content or that error.
 */
package com.lorvovia.comfirm.http;

import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;
import com.lorvovia.comfirm.http.callback.Auto_HttpPostCallback;
import com.lorvovia.sdk.interfaces.IAsyncCallback;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * HttpClientEx扩展类
 */

public class Auto_HttpClientEx {
	/**
	 * These sentinels travel as the response string and must stay equal to the values parseHead
	 * compares against.
	 */
	public static final String HTTP_PARAM_ERROR = "HTTP_PARAM_ERROR";
	public static final String HTTP_NETWORK_ERROR = "HTTP_NETWORK_ERROR";

	public static final String HTTP_TIME_OUT = "HTTP_TIME_OUT";
	// 默认编码
	private static final String ENCODE = "UTF-8";
	// 超时时长
	public static final int TIMEOUT_SECOND = 45 * 1000;

	// 标签（打印log)
	private static final String TAG = Auto_HttpClientEx.class.getSimpleName();

	public static void SyncHcPost(final String url, final HashMap params,
			final Auto_HttpPostCallback httpPostCallback) {

		SyncHcPost_Ex(url, params, new IAsyncCallback() {

			@Override
			public void onFailure(Object[] msg) {
				// The only failure SyncHcPost_Ex reports is the network error bean, created before
				// any request is sent.
				httpPostCallback.onFailure((Auto_BeanHttpError) msg[0]);
			}

			@Override
			public void onSuccess(Object[] msg) {
				// parse always returns one element: either an error bean or the optJSONObject
				// content, which may be null.
				if (msg[0] instanceof Auto_BeanHttpError) {
					httpPostCallback.onFailure((Auto_BeanHttpError) msg[0]);
				} else {
					httpPostCallback.onSuccess(msg[0]);
				}
			}
		});
	}

	/**
	 * 异步的Post请求
	 * 
	 * @param url
	 *            请求的地址
	 */
	public static void SyncHcPost_Ex(final String url, final HashMap map,
			final IAsyncCallback callback) {
		// The network is checked before the task starts and again inside hcPost_Ex on the
		// background thread.
		boolean checkNetworkOk = Auto_ConnectionHelper.getInstance().checkNetwork(false);
		if (!checkNetworkOk) {
			callback.onFailure(new Object[] { Auto_HttpPostParseHelper.getRequstNetWorkError() });
			return;
		}
		(new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The url passed to execute is ignored; the captured url and map are used instead.
				return hcPost_Ex(url, map);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// onPostExecute runs on the main thread, so callbacks can touch views.
				Object[] msgs = Auto_HttpPostParseHelper.parse(result);
				callback.onSuccess(msgs);
			}

		}).execute(url);
	}

	/**
	 * HC的Post请求
	 * 
	 * @param url
	 *            请求的地址
	 * @param params
	 *            请求的参数
	 */
	public static String hcPost_Ex(String url, HashMap params) {
		String result = "";

		boolean networkOk = Auto_ConnectionHelper.getInstance().checkNetwork(false);
		if (!networkOk) {
			result = HTTP_NETWORK_ERROR;
			return result;
		}

		if (url == null || params == null) {
			result = HTTP_PARAM_ERROR;
			return result;
		}

		url = url.replaceAll("\\r\\n", "");

		BasicHttpParams httpParams = new BasicHttpParams();
		// TIMEOUT_SECOND is 45 * 1000 = 45000 milliseconds. It is used for both the connect
		// timeout and the socket read timeout.
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_SECOND);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SECOND);

		HttpPost httpPost = new HttpPost(url);
		// The request asks for gzip, and the body is decoded below according to the response's
		// Content-Encoding header.
		httpPost.addHeader(new BasicHeader("Accept-Encoding", "GZIP"));

		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.setParams(httpParams);
		// 收集参数
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// 取得所有的KEY
		Set set = params.entrySet();
		if (set != null) {
			for (Object key : set) {
				// NAME
				String name = (String) ((Map.Entry) key).getKey();
				// values
				Object value = ((Map.Entry) key).getValue();
				// A null key aborts the whole request with HTTP_PARAM_ERROR. A null value is sent
				// as "" and other values use toString, so 5 becomes "5".
				if (name == null) {
					result = HTTP_PARAM_ERROR;
					return result;
				}
				if (value == null) {
					value = "";
				}
				parameters.add(new BasicNameValuePair(name, value.toString()));
			}
		}
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, ENCODE));

			// if response is http 200, proceed;
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any non-200 status leaves result as "", which parseHead reports as error 103.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Header加压了
				HttpEntity httpEntity = httpResponse.getEntity();
				Header contentEncoding = httpEntity.getContentEncoding();
				boolean isGzip = false;
				if (contentEncoding != null) {
					HeaderElement[] codecs = contentEncoding.getElements();
					for (int i = 0; i < codecs.length; ++i) {
						// Gzip is detected when any encoding element is named gzip, ignoring case.
						if (codecs[i].getName().equalsIgnoreCase("gzip")) {
							isGzip = true;
							break;
						}
					}
				}
				if (isGzip) {// 解压结果
					result = uncompressInputStream(httpEntity.getContent());
				} else {
					result = EntityUtils.toString(httpEntity, ENCODE);
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// Only a connect timeout becomes HTTP_TIME_OUT. A read timeout is a
			// SocketTimeoutException, which is an IOException, so it falls to the IOException
			// branch and returns "".
			result = Auto_HttpClientEx.HTTP_TIME_OUT;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each call builds its own client, so its connection manager is shut down here
			// whatever the outcome.
			httpClient.getConnectionManager().shutdown();
			httpPost.abort();
		}

		return result;
	}

	/**
	 * 是否超时
	 * 
	 * @param responseContent
	 * @return
	 */
	public static boolean isResponseTimeOut(String responseContent) {
		boolean result = false;
		if (HTTP_TIME_OUT.equals(responseContent)) {
			result = true;
		}
		return result;
	}

	/**
	 * @description 将GZIP压缩的流转为一般流的形式
	 * @param content
	 * @return
	 * @throws IOException
	 */
	private static String uncompressInputStream(InputStream content) throws IOException {
		String readLine = null;
		String result = null;
		StringBuilder sb = new StringBuilder();
		GZIPInputStream gis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			gis = new GZIPInputStream(content);
			isr = new InputStreamReader(gis, ENCODE);
			br = new BufferedReader(isr);
			while ((readLine = br.readLine()) != null) {
				// readLine strips line terminators, so each line gets "\n" again. For example
				// "a\r\nb" becomes "a\nb\n", and an empty stream leaves result null.
				sb.append(readLine + "\n");
			}
			result = sb.toString();
		} finally {
			try {
				if (gis != null) {
					gis.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
