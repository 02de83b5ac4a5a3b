/*
 * Static helpers that send form-encoded POSTs and GETs through a blocking Apache HTTP client, save
 * a URL to a local file, upload a file as multipart form data, and pass friend add and delete
 * requests on to GameClient. The blocking methods return the response body as a string. An empty
 * string stands for no network, bad input or a non-200 reply, and gzip bodies are inflated by
 * uncompressInputStream. The callback variants run the blocking calls inside an AsyncTask and, in
 * onPostExecute, read a JSON "status" field to pick the ok or error callback. hcPostFile chains a
 * GET that yields an upload server URL into the multipart upload.
 */
package com.lorvovia.sdk.helper.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.lorvovia.sdk.interfaces.IHttpClientDownloadFile;
import com.lorvovia.sdk.interfaces.IHttpClientGetString;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.interfaces.IHttpClientUploadingStatus;
import com.lorvovia.sdk.service.ConnectionHelper;
import com.lorvovia.sdk.utils.LLog;
import com.ixtato.GameClient;
import com.ixtato.client.CB_AsyncSendMsg;
import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.doAction.friend.IDeleteFriendDo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientEx {

    static final String TAG = HttpClientEx.class.getSimpleName();
    /**
     * Charset for the outgoing form body, for decoding plain response bodies that name no charset,
     * and for reading inflated gzip text.
     */
    private static final String ENCODE = "UTF-8";

    /**
     * Blocking POST that runs on the calling thread, so the async wrappers call it from
     * doInBackground. It returns an empty string for no network, a null url or params, a null key
     * or a non-200 status, and it returns the exception's toString() when the request throws.
     * Callers that only test for emptiness will therefore treat that exception text as a body.
     */
    public static String hcPost(String url, HashMap params) {
        if (!ConnectionHelper.getInstance().checkNetwork(false)) {
            return "";
        }
        if (url == null || params == null) {
            LLog.e("hc_post", "0");
            return "";
        }

        url = url.replaceAll("\\r\\n", "");

        // 请求超时
        HttpParams httpparams = new BasicHttpParams();
        // Connect and read timeouts are both 10 seconds, and setParams below makes this params
        // object the client's.
        HttpConnectionParams.setConnectionTimeout(httpparams, 10 * 1000);
        // 读取超时
        HttpConnectionParams.setSoTimeout(httpparams, 10 * 1000);

        HttpPost post = new HttpPost(url);
        // Asks the server for gzip, and the Content-Encoding check after the response decides
        // whether the body is actually inflated.
        post.addHeader(new BasicHeader("Accept-Encoding", "GZIP"));

        DefaultHttpClient client = new DefaultHttpClient();
        client.setParams(httpparams);

        // 添加参数。
        List<BasicNameValuePair> ps = new ArrayList<BasicNameValuePair>();

        // params is a raw HashMap, so every key must be a String, or the assignment to key throws
        // ClassCastException before the try block is reached.
        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
        Map.Entry<String, Object> entry;
        if (it != null) {
            while (it.hasNext()) {
                entry = it.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // A single null key aborts the whole request with an empty string, while a null
                // value is sent as an empty field. Other values go through toString(), so an
                // Integer 5 is sent as "5".
                if (key == null) {
                    Log.e("hc_post", "2");
                    return "";
                } else if (value == null) {
                    value = "";
                }
                ps.add(new BasicNameValuePair(key, value.toString()));
            }
        } else {
            Log.e("hc_post", "1");
            return "";
        }

        try {
            // Builds a UTF-8 URL-encoded form body, so a map holding a = "x y" is sent as "a=x+y".
            post.setEntity(new UrlEncodedFormEntity(ps, ENCODE));
            HttpResponse response = client.execute(post);
            // Only status 200 counts as success, so 201 or 204 also yield an empty string.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                Header header = entity.getContentEncoding();
                if (header != null) {
                    HeaderElement[] codecs = header.getElements();
                    for (int i = 0; i < codecs.length; i++) {
                        // The first gzip element wins; the body is then decoded as UTF-8 line by
                        // line. Plain bodies go through EntityUtils, which uses the entity's
                        // charset, or UTF-8 when it names none.
                        if (codecs[i].getName().equalsIgnoreCase("gzip")) {
                            return uncompressInputStream(entity.getContent());
                        }
                    }
                }
                return EntityUtils.toString(entity, ENCODE);
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception becomes its text, for example a timeout's class name and message, and
            // that text is returned in place of a body.
            return e.toString();
        } finally {
            // The return expression has already read the whole body into a String before this
            // block shuts the connection manager down.
            client.getConnectionManager().shutdown();
            post.abort();
        }
    }

    /**
     * Synchronous download that returns true at once, without any network access, when the local
     * file already exists with a nonzero length. It creates missing parent directories and returns
     * false on any exception, including a path with no parent, where getParentFile returns null.
     */
    static Boolean hcDownFile(String weburl, String localpath) {

        try {
            File localfile = new File(localpath);
            if (!localfile.exists() || localfile.length() <= 0) {
                File parent = localfile.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                // The empty file is created before connecting, so if the connection fails it is
                // left behind with length 0, and the next call downloads again because of the
                // length check above.
                localfile.createNewFile();
                URL url = new URL(weburl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                OutputStream os = new FileOutputStream(localfile);
                InputStream is = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int length = 0;
                try {
                    // Copies in 4 KB chunks until read returns -1 at end of stream.
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                } catch (IOException e) {
                    os.close();
                    is.close();
                    // A partly written file is deleted so that a later call does not mistake it
                    // for a complete download. The exception is then rethrown to the outer catch,
                    // which returns false.
                    localfile.delete();
                    throw e;
                }
                os.close();
                is.close();
            }
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Asynchronous form of the download: the file work runs on the background thread and exactly
     * one of the two callbacks runs in onPostExecute. The callback method name donwloadError is
     * used as it stands.
     */
    public static void hcDownFile(final String weburl, final String localpath, final IHttpClientDownloadFile sohcpfDone) {

        new AsyncTask<Void, Void, Void>() {

            // Written in doInBackground and read in onPostExecute, and AsyncTask orders these two
            // steps so the stored result is visible to the second.
            Boolean m_b_ok = false;

            @Override
            protected Void doInBackground(Void... params) {

                m_b_ok = hcDownFile(weburl, localpath);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (m_b_ok) {
                    sohcpfDone.downloadOK();
                } else {
                    sohcpfDone.donwloadError();
                }
            }

        }.execute();

    }

    /**
     * Multipart upload that sends the file under the form field "name_uploaded_file", retrying up
     * to 3 times with a 10 second timeout. If the file does not exist, put throws
     * FileNotFoundException, no request is sent and none of the sohcus callbacks are called.
     */
    public static void hcUploadFileByAsynchttpclient(String post_url, String local_file_path,
                                                     final IHttpClientUploadingStatus sohcus,
                                                     final Object user_data) {
        LLog.d(TAG, "upload file:" + local_file_path + "=== post url:" + post_url);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(3, 10 * 1000);
        RequestParams requestParams = new RequestParams();

        try {
            requestParams.put("name_uploaded_file", new File(local_file_path));
            client.post(post_url, requestParams, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The body is decoded as UTF-8 whatever charset the response headers give,
                        // and user_data is passed back unchanged so the caller can tell uploads
                        // apart.
                        String recv_content = new String(responseBody, HTTP.UTF_8);
                        sohcus.hcusUploadingCompleted(recv_content, user_data);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    sohcus.hcusUploadingError(user_data);
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // The superclass call comes first and byte counts are then forwarded as they
                    // arrive, for example 40960 of 102400 written.
                    sohcus.hcusUploading(bytesWritten, totalSize, user_data);
                }

            });

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous POST with JSON status routing. An empty reply gives hcpoError(""), status "0"
     * gives hcpoOk with the raw body, and any other status gives hcpoError with the body. Since
     * getString coerces, {"status":0} also counts as ok. A reply that is not JSON or has no status
     * field ends in hcpoError(""), which covers exception text returned by hcPost.
     */
    public static void hcPost(final String url, final HashMap params,
                              final IHttpClientPost post_db) {
        // The network is checked on the caller's thread before any task is started, so a failure
        // here calls the error callback right away, on that same thread.
        if (!ConnectionHelper.getInstance().checkNetwork(false)) {
            LLog.i(TAG, "network connect fail");
            post_db.hcpoError("");
            return;
        }
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... urls) {
                // urls[0] is the url passed to execute() below, and it is only logged; the request
                // itself uses the captured url.
                LLog.i(TAG + "   URL", urls[0]);
                String m_ok = hcPost(url, params);
                LLog.i(TAG + "    m_ok", m_ok);
                return m_ok;

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (TextUtils.isEmpty(result)) {
                    post_db.hcpoError("");
                } else {
                    try {
                        JSONObject json = null;
                        json = new JSONObject(result);
                        String status = json.getString("status");
                        if (!TextUtils.isEmpty(status) && status.equals("0")) {
                            post_db.hcpoOk(result);
                        } else if (!TextUtils.isEmpty(status) && status.equals("-1")) {
                            post_db.hcpoError(result);
                        } else {
                            post_db.hcpoError(result);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        post_db.hcpoError("");
                    }
                }
            }
        }.execute(url);
    }

    /**
     * Same flow as the callback form of hcPost except for the error text: an empty reply reports
     * "netwrok error!" and a JSON parse failure reports the exception's text in place of an empty
     * string.
     */
    public static void myhcPost(final String url, final HashMap params, final IHttpClientPost post_db) {
        if (!ConnectionHelper.getInstance().checkNetwork(false)) {
            LLog.i(TAG, "network connect fail");
            post_db.hcpoError("");
            return;
        }
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... urls) {
                LLog.i(TAG + "   URL", urls[0]);
                LLog.i(TAG + "    m_ok", "");
                return hcPost(url, params);

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (TextUtils.isEmpty(result)) {
                    post_db.hcpoError("netwrok error!");
                } else {
                    try {
                        JSONObject json = null;
                        json = new JSONObject(result);
                        String status = json.getString("status");
                        if (!TextUtils.isEmpty(status) && status.equals("0")) {
                            post_db.hcpoOk(result);
                        } else if (!TextUtils.isEmpty(status) && status.equals("-1")) {
                            post_db.hcpoError(result);
                        } else {
                            post_db.hcpoError(result);
                        }

                    } catch (JSONException e) {
                        post_db.hcpoError(e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }.execute(url);
    }


    /**
     * Runs hcPost and the status routing on the calling thread, so callbacks fire before this
     * returns. When hcPost returns an empty string, JSONObject("") throws, so hcpoError receives
     * the exception text.
     */
    public static void hcSynchPost(String url, HashMap params, IHttpClientPost post_db) {
        String m_ok;
        m_ok = hcPost(url, params);
        try {
            JSONObject json = null;

            json = new JSONObject(m_ok);
            String status = json.getString("status");
            if (!TextUtils.isEmpty(status) && status.equals("0")) {
                post_db.hcpoOk(m_ok);
            } else if (!TextUtils.isEmpty(status) && status.equals("-1")) {
                post_db.hcpoError(m_ok);
            } else {
                post_db.hcpoError(m_ok);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            post_db.hcpoError(e.toString());
        }
    }

    /**
     * Asynchronous GET. The network check runs first on the caller's thread, and in onPostExecute
     * an empty result goes to hcgsoError while anything else goes to hcgsoOk.
     */
    public static void hcGet(final String url, final IHttpClientGetString imrd) {
        if (!ConnectionHelper.getInstance().checkNetwork(false)) {
            imrd.hcgsoError();
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            // Starts as an empty string, so the isEmpty check in onPostExecute still works if
            // hcGet hands back the empty default.
            String m_ok = "";

            @Override
            protected Void doInBackground(Void... params) {

                m_ok = hcGet(url);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (m_ok.isEmpty()) {
                    imrd.hcgsoError();
                } else {
                    imrd.hcgsoOk(m_ok);
                }
            }

        }.execute();
    }

    /**
     * Blocking GET with a 33 second connect timeout and a 16 second read timeout. A non-200
     * status, ClientProtocolException or IOException all give an empty string, with no logging of
     * the failure. Gzip replies are inflated the same way as in hcPost.
     */
    public static String hcGet(String url) {
        LLog.i(TAG, "get :" + url);
        if (!ConnectionHelper.getInstance().checkNetwork(false)) {
            return "";
        }
        HttpGet get = new HttpGet(url);
        get.addHeader(new BasicHeader("Accept-Encoding", "GZIP"));
        DefaultHttpClient client = null;
        BasicHttpParams params = null;
        params = new BasicHttpParams();
        client = new DefaultHttpClient();
        int timeoutConnection = 33000;
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
        int timeoutSocket = 16000;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);
        client.setParams(params);
        String strResult = "";
        try {
            HttpResponse httpResponse = client.execute(get);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                Header header = entity.getContentEncoding();
                if (header != null) {
                    HeaderElement[] codecs = header.getElements();
                    for (int i = 0; i < codecs.length; i++) {
                        if (codecs[i].getName().equalsIgnoreCase("gzip")) {
                            return uncompressInputStream(entity.getContent());
                        }
                    }
                }
                // Only reached on a 200 status that is not gzip, and strResult stays "" on every
                // other path.
                strResult = EntityUtils.toString(entity, ENCODE);
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } finally {
            // Runs on every path, including the early gzip return, after that body has been fully
            // read.
            client.getConnectionManager().shutdown();
            get.abort();
        }
        return strResult;
    }

    /**
     * Inflates a gzip stream and decodes it as UTF-8 text line by line, appending "\n" after each
     * line. Line endings are therefore normalized and a trailing newline is always added: inflated
     * "a\r\nb" comes back as "a\nb\n". Close errors are printed and not thrown.
     */
    private static String uncompressInputStream(InputStream in) throws IOException {
        GZIPInputStream gis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            gis = new GZIPInputStream(in);
            isr = new InputStreamReader(gis, ENCODE);
            reader = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String read;

            while ((read = reader.readLine()) != null) {
                sb.append(read + "\n");
            }

            return sb.toString();
        } finally {
            try {
                if (gis != null) {
                    gis.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two-step upload: a GET to url must return JSON shaped like {"content":{"file_svr_url":...}},
     * and the file is then posted to that server URL. An empty reply, an unreachable network,
     * invalid JSON or a missing field all end in hcusUploadingError with user_data.
     */
    public static void hcPostFile(final String url, final String filePath,
                                  final IHttpClientUploadingStatus sohcus, final Object user_data) {
        hcGet(url, new IHttpClientGetString() {

            @Override
            public void hcgsoOk(String result) {
                try {
                    if (result != null && !result.isEmpty()) {
                        JSONObject json = null;
                        json = new JSONObject(result);
                        // getJSONObject throws JSONException when "content" is absent or not an
                        // object, so that case reaches hcgsoError through the catch below.
                        json = json.getJSONObject("content");
                        if (json == null) {
                            hcgsoError();
                        } else {
                            String file_svr_url = json.getString("file_svr_url");
                            hcUploadFileByAsynchttpclient(file_svr_url, filePath, sohcus, user_data);

                        }
                    } else {
                        hcgsoError();
                    }
                } catch (JSONException e) {
                    hcgsoError();
                }
            }

            @Override
            public void hcgsoError() {
                // Every failure of the first step is reported through the upload error callback,
                // so the caller only needs the IHttpClientUploadingStatus listener.
                sohcus.hcusUploadingError(user_data);
            }

        });
    }

    /**
     * Registers the add-friend result handler on GameClient and then sends the add request for
     * friendId. A result state of 0 reports failure with -1, any other state reports success with
     * 2, and a send failure also reports -1. Context and opentype are not read.
     */
    public static void addFriends(final Context context, final int opentype, final int friendId, final IAsyncCallback callback) {
        // Both callbacks report through the same result array
        final Object[] obj = new Object[1];
        GameClient.getInstance().callBack_AddFriend(new IAddFriendDo() {
            @Override
            public void doAddFriendDo(int state) {
                // Only 0 counts as failure, so states such as 1 or -1 both lead to onSuccess.
                if (state == 0) {
                    obj[0] = -1;
                    callback.onFailure(obj);
                } else {
                    obj[0] = 2;
                    callback.onSuccess(obj);
                }

            }
        });
        GameClient.getInstance().addFriend(friendId, new CB_AsyncSendMsg(){

			@Override
			public void onSendMsgFailure(Object[] arg0) {
		
				obj[0] = -1;
				callback.onFailure(obj);
		
			}});
    }

    /**
     * Same pattern as addFriends, for deleting friendId: state 0 or a send failure reports -1, and
     * any other state reports success with 0, not 2. Context and userId are not read.
     */
    public static void cancelAttent(final Context context, final int userId, final int friendId, final IAsyncCallback callback) {
        // Both callbacks report through the same result array
        final Object[] obj = new Object[1];
        GameClient.getInstance().callBack_DeleteFriend(new IDeleteFriendDo(){

			@Override
			public void doDeleteFriend(int state) {
				if (state ==0) {
					obj[0] = -1;
					callback.onFailure(obj);
				} else {
					obj[0] = 0;
					callback.onSuccess(obj);
				}
			}});
        GameClient.getInstance().deleteFriend(friendId, new CB_AsyncSendMsg() {

			@Override
			public void onSendMsgFailure(Object[] arg0) {
				
				obj[0] = -1;
				callback.onFailure(obj);
			
			}
		});
    }

    /**
     * Listener with one method that receives a BeanUserInfoOneItem and one that receives a user id
     * string; nothing in this class calls it.
     */
    public interface i_get_user_info {
        void user_info_notify(BeanUserInfoOneItem ui_oi);

        void user_no_exist_delete(String u_id);
    }
}
