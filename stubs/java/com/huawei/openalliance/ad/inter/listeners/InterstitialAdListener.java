/* Stand-in for the PPS ads SDK's com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener. */
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);
}
