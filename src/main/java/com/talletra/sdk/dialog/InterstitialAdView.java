/*
 * Loads an interstitial ad for one fixed ad slot and shows it as soon as it arrives. Each loadAd
 * call builds a new InterstitialAd in the shared field, registers a listener, then starts loading;
 * onAdLoaded hands off to showInterstitialAd, which reads that field. The caller's listener gets
 * complete(0) after show() and complete(1) on a load failure.
 */
package com.talletra.sdk.dialog;

import android.app.Activity;

import com.aoad.common.tools.XLog;
import com.talletra.sdk.listener.ChannelInterstitialListener;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

public class InterstitialAdView {
    private static InterstitialAdView instance;
    private String curAdId = "q67lyd40lf";
    private InterstitialAd interstitialAd;

    /**
     * Created lazily on first call and reused afterwards, so curAdId and the last loaded ad are
     * shared by all callers.
     */
    public static InterstitialAdView getInstance() {
        if (instance == null) {
            instance = new InterstitialAdView();
        }
        return instance;
    }

    /**
     * 获取插屏广告
     * @param activity
     * @param listener
     */
    public void loadAd(Activity activity,ChannelInterstitialListener listener) {
        HiAd.getInstance(activity).enableUserInfo(true);
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdId(curAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                XLog.i("获取广告成功，loaded:" + interstitialAd.isLoaded());
                showInterstitialAd(listener);
            }

            @Override
            public void onAdFailed(int errorCode) {
                XLog.i("获取广告失败，errorCode：" + errorCode);
                listener.complete(1);
            }
        });
        XLog.i("开始获取广告");
        interstitialAd.loadAd();
    }

    private void showInterstitialAd(ChannelInterstitialListener listener) {
        // If the ad reports not loaded here, nothing is shown and the listener gets no call.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            listener.complete(0);
        }
    }
}
