package com.talletra.sdk.listener;

/**
 * 插屏广告结果: 0 = shown, 1 = failed to load.
 */
public interface ChannelInterstitialListener {
    void complete(int rc);
}
