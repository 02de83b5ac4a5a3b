/* Stand-in for the PPS ads SDK's com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener. */
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onRewarded();

    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdClosed();

    void onAdError(int errorCode, int extra);
}
