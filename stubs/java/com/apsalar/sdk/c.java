/*
 * Stand-in for the Apsalar analytics SDK's entry class, which its jar names com.apsalar.sdk.c
 * (no package registry serves it). It records the session key and the events it is given and
 * sends nothing.
 */
package com.apsalar.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class c {
    public static String apiKey;
    /** Each event as "name json", in the order given. */
    public static final List<String> events = new ArrayList<String>();

    /** Starts a session for the app's API key and secret. */
    public static void a(Context context, String apiKey, String apiSecret) {
        c.apiKey = apiKey;
    }

    /** Records an event with its attributes. */
    public static synchronized void a(String event, JSONObject attributes) {
        events.add(event + " " + attributes);
    }
}
