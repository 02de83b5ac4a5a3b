/*
 * Fetches the emoticon-pack description from the game server and downloads the pack when needed.
 * downloadSmallEmotion posts a fixed module id and the user id, parses the reply into
 * EmotionRequestJson, and downloads when the server version is newer or a local PNG is missing.
 * downloadSuccess reports whether a version was ever stored and all files are present.
 * getDefaultClient supplies the HTTP client with timeouts for both requests.
 */
package com.lorvovia.sdk.comm;

import android.content.Context;

import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class SmallEmotionUtils {

    private static final String TAG = SmallEmotionUtils.class.getSimpleName();

    public static boolean downloadSmallEmotion(Context context) {

        boolean result = false;
        UserHelper.getUserid(context);
        String url = UrlHelper.GetServerUrl();
        HttpClient client = getDefaultClient();
        HttpPost post = new HttpPost(url);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        NameValuePair mid = new BasicNameValuePair("mid", "141");
        NameValuePair mac = new BasicNameValuePair("mac", UserHelper.getUserid(context));
        parameters.add(mid);
        parameters.add(mac);
        try {
            post.setEntity(new UrlEncodedFormEntity(parameters));
            HttpResponse response = client.execute(post);
            // Only a 200 response is parsed; any other status returns false.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String responseText = EntityUtils.toString(response.getEntity());
                EmotionRequestJson json = new EmotionRequestJson(responseText);
                // A download happens even when the version is unchanged if any local file is
                // missing.
                if (json.hasNewerVersion(context) || EmotionRequestJson.fileLost(context)) {
                    LLog.i(TAG, "download small emotion ");
                    result = json.download(context);
                }
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // Network, parse and JSON failures are caught and logged, and false is returned.
            e.printStackTrace();
        }
        return result;
    }

    public static boolean downloadSuccess(Context context) {

        // A default of 0 makes "never downloaded" fail the version > 0 test.
        float version = PreferencesUtils.getFloatValue(context, EmotionRequestJson.class.getSimpleName(), 0);
        return version > 0 && !EmotionRequestJson.fileLost(context);
    }

    public static HttpClient getDefaultClient() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        // The connection must open within 5 seconds, and each read may wait up to 10 seconds for
        // data.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        return httpClient;
    }

}
