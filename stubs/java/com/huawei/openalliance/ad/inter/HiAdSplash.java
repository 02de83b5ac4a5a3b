/* Stand-in for the PPS ads SDK's com.huawei.openalliance.ad.inter.HiAdSplash: no splash ad is ever available. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {
    public static HiAdSplash getInstance(Context context) {
        return new HiAdSplash();
    }

    public void setSloganDefTime(int millis) {
    }

    public boolean isAvailable(AdSlotParam param) {
        return false;
    }
}
