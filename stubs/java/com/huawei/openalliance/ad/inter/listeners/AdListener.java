/* Stand-in for the PPS ads SDK's splash callback com.huawei.openalliance.ad.inter.listeners.AdListener. */
package com.huawei.openalliance.ad.inter.listeners;

public interface AdListener {
    void onAdFailedToLoad(int errorCode);

    void onAdDismissed();

    void onAdLoaded();
}
