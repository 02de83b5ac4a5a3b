/* Stand-in for the PPS ads SDK's com.huawei.openalliance.ad.inter.NativeAdLoader: finds no native ad. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

/**
 * Ad ids and load options are ignored; loadAds only reports NO_AD.
 */
public class NativeAdLoader {
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(HiAd.NO_AD));
    }
}
