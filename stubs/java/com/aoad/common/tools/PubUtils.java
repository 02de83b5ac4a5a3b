/*
 * Stand-in for the vendor ad SDK's helper class com.aoad.common.tools.PubUtils (the "XoAdSdk"
 * that the channel build carries). Only the members the project calls, each doing its real work.
 * getGameID and getAppID read the application meta-data "xo_game_id" and "xo_app_id".
 */
package com.aoad.common.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PubUtils {
    private static ProgressDialog progressDialog;

    /** The id of the resource of the given name and type in the app's package; 0 if none. */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The installed version name of the given package; "" if it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's own version code, as text; "" if it can't be read. */
    public static String getVserionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getGameID(Context context) {
        return getMetaData(context, "xo_game_id");
    }

    public static String getAppID(Context context) {
        return getMetaData(context, "xo_app_id");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True while a network connection is up. */
    public static boolean IsHaveInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The number the text holds; -1 for text that holds none (never 0, which callers read as success). */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Shows a waiting dialog in place of any earlier one; call it on the UI thread. */
    public static void showProgressDialog(Context context, String msg) {
        closeProgressDialog();
        progressDialog = ProgressDialog.show(context, null, msg, true, false);
    }

    /** Closes the waiting dialog, if one is open; safe from any thread. */
    public static void closeProgressDialog() {
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** POSTs the form body to the url and returns the reply's text; "" when no reply comes. */
    public static String sendPost(String url, String formBody) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
