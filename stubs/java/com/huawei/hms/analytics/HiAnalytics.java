/* Stand-in for HMS analytics' com.huawei.hms.analytics.HiAnalytics: logs its start, sends nothing. */
package com.huawei.hms.analytics;

import android.content.Context;
import android.util.Log;

public class HiAnalytics {
    public static HiAnalytics getInstance(Context context) {
        Log.i("HMS", "HiAnalytics started for " + context.getPackageName());
        return new HiAnalytics();
    }
}
