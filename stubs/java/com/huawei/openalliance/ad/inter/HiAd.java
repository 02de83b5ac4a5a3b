/*
 * Stand-in for the Huawei PPS ads SDK's com.huawei.openalliance.ad.inter.HiAd. There is no ad
 * service here: every ad request of the stand-ins is answered NO_AD, later, on the main thread.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

public class HiAd {
    /** The stand-in's error code for "no ad to show". */
    public static final int NO_AD = 204;

    /**
     * A new object on every call here; the SDK hands back one shared instance.
     */
    public static HiAd getInstance(Context context) {
        return new HiAd();
    }

    public void initLog(boolean enable, int level) {
        Log.i("HiAd", "log " + (enable ? "on" : "off") + ", level " + level);
    }

    public void enableUserInfo(boolean enable) {
    }
}
