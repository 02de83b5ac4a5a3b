/* Stand-in for HMS JOS's com.huawei.hms.jos.JosAppsClient: init marks the games service ready. */
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    private static boolean initialized;

    public void init() {
        initialized = true;
        Log.i("HMS", "JOS initialized");
    }

    /** True once the game has called init. */
    public static boolean isInitialized() {
        return initialized;
    }
}
