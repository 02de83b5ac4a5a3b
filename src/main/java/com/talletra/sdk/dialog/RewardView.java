/*
 * Loads and shows rewarded video ads through one shared instance, and reports to the caller
 * whether the reward was earned. showRewardAd shows the cached ads at once, or loads and then
 * shows them, or only preloads. Load failures, ad checks and the show callbacks all end in
 * closeReward. closeReward clears the cache, passes 0 or 1 to the stored listener and starts the
 * next load through ChannelAdSDK.
 */
package com.talletra.sdk.dialog;

import android.app.Activity;

import com.aoad.common.tools.XLog;
import com.talletra.sdk.ChannelAdSDK;
import com.talletra.sdk.listener.ChannelRewardListener;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class RewardView {

    /**
     * Ads from the last successful load, kept so a later show needs no new request; closeReward
     * empties it.
     */
    private List<IRewardAd> adsList;
    /**
     * Created on first getInstance call and reused, so all callers share the cached ads and
     * listener.
     */
    public static RewardView instance;
    private RewardAdLoader rewardAdLoader;
    /**
     * Set by every showRewardAd call, preloads included, and answered by closeReward.
     */
    ChannelRewardListener listener;
    /**
     * Slot id sent to the loader and used as the key for reading the loaded map.
     */
    private String rewardIds = "n70nugjccw";


    public static RewardView getInstance() {
        if (instance == null) {
            instance = new RewardView();
        }
        return instance;
    }

    public void showRewardAd(Activity act, boolean isShow, ChannelRewardListener l) {
        XLog.v("showRewardAd.." + isShow);
        XLog.v("showRewardAd.adsList." + adsList);
        // Replaces any earlier listener, so only the latest caller gets a result.
        listener = l;

        if (isShow) {
            if (adsList != null) {
                addRewardAdView(act, adsList);
            } else {
                loadAd(act, true);
            }
        } else {
            loadAd(act, false);
        }
    }

    void loadAd(final Activity act, final boolean isShow) {
        HiAd.getInstance(act).enableUserInfo(true);
        // Each load builds a new loader that replaces the previous one in the field.
        rewardAdLoader = new RewardAdLoader(act, new String[]{rewardIds});
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
                if (!checkAdMap(ad)) {
                    XLog.v("RewardAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    closeReward(act, 1);
                    return;
                }
                // Cached even when isShow is false so the next show can use it; a map without this
                // key leaves null, which addRewardAdView reports as 1.
                adsList = ad.get(rewardIds);
                if (isShow)
                    addRewardAdView(act, ad.get(rewardIds));
            }

            @Override
            public void onAdFailed(int errorCode) {
                XLog.v("RewardAdListener.onAdFailed, errorCode:" + errorCode);
                closeReward(act, 1);
            }


        });
        rewardAdLoader.loadAds(4, false);

    }


    private void addRewardAdView(Activity act, List<IRewardAd> rewardAdList) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            XLog.v("addRewardAdView, rewardAdList is empty");
            closeReward(act, 1);
            return;
        }

        XLog.v("addRewardAdView, ad.id:" + rewardIds + ", ad.size:" + rewardAdList.size());
        // Only the first ad is shown; the rest are dropped when closeReward clears the list.
        IRewardAd rewardAd = rewardAdList.get(0);
        if (rewardAd == null) {
            closeReward(act, 1);
            return;
        }

        if (rewardAd.isExpired() || !rewardAd.isValid()) {
            closeReward(act, 1);
            return;
        }
        rewardAd.setMute(true);

        // Returns without calling closeReward, so this call's listener gets no result.
        if (isFastClick()) {
            return;
        }

        rewardAd.show(act, new IRewardAdStatusListener() {
            // Only the first of reward, close or error reaches closeReward; onRewarded followed by
            // onAdClosed reports 0 once.
            private boolean closed;

            private void finish(int result) {
                if (!closed) {
                    closed = true;
                    closeReward(act, result);
                }
            }

            @Override
            public void onRewarded() {
                finish(0);
                XLog.v("激励广告任务完成，发放奖励");
            }

            @Override
            public void onAdShown() {
                XLog.v("激励广告展示");
            }

            @Override
            public void onAdClicked() {
                XLog.v("激励广告被点击");
            }

            @Override
            public void onAdCompleted() {
                XLog.v("激励广告视频播放结束");
            }

            @Override
            public void onAdClosed() {
                finish(1);
                XLog.v("激励广告任务未完成，不发放奖励");
            }

            @Override
            public void onAdError(int errorCode, int reason) {
                finish(1);
                XLog.v("在广告播放过程中出现异常:" + errorCode + "," + reason);
            }

        });
    }

    private static long mLastClickTime;
    private static final long CLICK_INTERVAL = 500L;

    /**
     * Calls at 1000 ms and 1300 ms: the second returns true (300 < 500) and keeps the stamp, so a
     * call at 1600 ms passes (600 ms). The stamp is static and shared across instances.
     */
    protected static boolean isFastClick() {
        if (System.currentTimeMillis() - mLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }

    private boolean checkAdMap(Map ad) {
        if (ad == null || ad.isEmpty()) {
            XLog.v("checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
            return false;
        }
        return true;

    }

    // result: 0 = reward earned, 1 = no reward
    void closeReward(Activity act, int result) {
        XLog.v("关闭广告." + result);

        // Drops the used or failed ads so the next show starts a fresh load.
        if (adsList != null) {
            adsList.clear();
            adsList = null;

        }
        // A failed preload has no caller to answer, and reloading it again would loop.
        if (listener == null) {
            return;
        }
        listener.complete(result);

        // Starts loading the next ad right after the caller is answered.
        ChannelAdSDK.getInstance().loadRewardAd(act);
    }
}
