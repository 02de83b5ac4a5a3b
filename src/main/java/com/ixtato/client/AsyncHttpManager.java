/*
 * Posts outgoing messages to the game server over HTTP: sendMsg turns a message's body map into
 * form parameters and posts them to the URL held by GameClient. The reply handler is picked by
 * message type. One lazily built manager and one shared AsyncHttpClient serve every call, and each
 * handler is given the manager.
 */
package com.ixtato.client;

import com.ixtato.GameClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.json.AbstractJsonMessage;

import java.util.Map;

public class AsyncHttpManager {

    private static AsyncHttpManager instance;
    /**
     * Static, so every caller shares one client, which is created on the first getClient call.
     */
    private static AsyncHttpClient client;

    public static AsyncHttpManager getInstance() {
        if (instance == null) {
            instance = new AsyncHttpManager();
        }
        return instance;
    }


    public  AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }

    public  void sendMsg( AbstractMessage msg) {
        AsyncHttpClient client = getClient();
        String url = GameClient.getInstance().getURL();

        // Each key-value pair of the body becomes one form field, so an empty map posts no fields.
        Map<String, Object> m = msg.decodeBody();
		 
		 
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> a : m.entrySet()) {
            params.put(a.getKey(), a.getValue());
        }
		 

        // JSON messages expect a JSON reply; all others are answered as raw bytes
        if (msg instanceof AbstractJsonMessage) {
            client.post(url, params, new JosnMessageRedsponseHandler(this));
        } else {
            client.post(url, params, new ServerDataHttpResponseHandler(this));
        }
    }
 
}
