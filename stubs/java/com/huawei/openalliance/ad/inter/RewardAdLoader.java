/* Stand-in for the PPS ads SDK's com.huawei.openalliance.ad.inter.RewardAdLoader: finds no reward ad, so nothing is ever rewarded. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

public class RewardAdLoader {
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(HiAd.NO_AD));
    }
}
