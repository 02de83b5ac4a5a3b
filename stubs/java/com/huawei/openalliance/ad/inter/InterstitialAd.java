/* Stand-in for the PPS ads SDK's com.huawei.openalliance.ad.inter.InterstitialAd: finds no ad, so it never loads. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(HiAd.NO_AD));
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
