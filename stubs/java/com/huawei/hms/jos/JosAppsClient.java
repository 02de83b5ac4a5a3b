/* Stand-in for HMS JOS's com.huawei.hms.jos.JosAppsClient: init logs that the game started the games service. */
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("HMS", "JOS initialized");
    }
}
