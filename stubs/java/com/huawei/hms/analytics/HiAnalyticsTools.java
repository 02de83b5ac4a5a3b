/* Stand-in for HMS analytics' com.huawei.hms.analytics.HiAnalyticsTools. */
package com.huawei.hms.analytics;

import android.util.Log;

public class HiAnalyticsTools {
    public static void enableLog() {
        Log.i("HMS", "HiAnalytics log enabled");
    }
}
