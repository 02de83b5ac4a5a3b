/* Stand-in for the vendor ad SDK's logger com.aoad.common.tools.XLog: writes to the Android log. */
package com.aoad.common.tools;

import android.util.Log;

public class XLog {
    private static final String TAG = "XLog";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
