/*
 * Full-screen activity that loads a rewarded ad for one fixed slot when created and shows the
 * first usable one. Every failure path and each end-of-show callback goes through closeReward,
 * which passes a result code (0 rewarded, 1 otherwise) to ChannelAdSDK.MyAppHandler as a REWARD_AD
 * message and finishes the activity. A show attempt within 500 ms of the previous accepted one is
 * dropped by isFastClick.
 */
package com.talletra.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.aoad.common.tools.PubUtils;
import com.aoad.common.tools.XLog;
import com.talletra.sdk.ChannelAdSDK;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class RewardVideo2Activity extends Activity {
    /**
     * Static, so the last accepted time is shared by every instance of this activity.
     */
    private static long mLastClickTime = 0;
    private static final long CLICK_INTERVAL = 500;
    private RewardAdLoader rewardAdLoader;
    private String rewardIds ="n70nugjccw";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PubUtils.getIdentifier(this,"pangolin_sdk_splash", "layout"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        XLog.v("视频广告");
        loadAd();
    }


    void loadAd() {
        HiAd.getInstance(this).enableUserInfo(true);
        rewardAdLoader = new RewardAdLoader(this, new String[]{rewardIds});
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
                if (!checkAdMap(ad)) {
                    XLog.v("RewardAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    closeReward(1);
                    return;
                }
                // May pass null if the map lacks this slot's key; addRewardAdView closes with 1 in
                // that case.
                addRewardAdView(ad.get(rewardIds));
            }

            @Override
            public void onAdFailed(int errorCode) {
                XLog.v("RewardAdListener.onAdFailed, errorCode:" + errorCode);
                closeReward(1);
            }
        });
        rewardAdLoader.loadAds(4, false);
    }


    private void addRewardAdView(List<IRewardAd> rewardAdList) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            XLog.v("addRewardAdView, rewardAdList is empty");
            closeReward(1);
            return;
        }
        XLog.v("addRewardAdView, ad.id:" + rewardIds + ", ad.size:" + rewardAdList.size());
        // Only the first ad is used; it is then rejected with 1 if null, expired or invalid.
        IRewardAd rewardAd = rewardAdList.get(0);
        if (rewardAd == null) {
            closeReward(1);
            return;
        }

        if (rewardAd.isExpired() || !rewardAd.isValid()) {
            closeReward(1);
            return;
        }
        rewardAd.setMute(true);
        // A repeat within the interval returns without showing and without closeReward, so the
        // activity stays open with no result sent.
        if (isFastClick()) {
            return;
        }
        rewardAd.show(this, new IRewardAdStatusListener() {
            @Override
            public void onRewarded() {
                // Earning the reward reports 0; closing before that, or a playback error, reports
                // 1.
                closeReward(0);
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
                closeReward(1);
                XLog.v("激励广告任务未完成，不发放奖励");
            }

            @Override
            public void onAdError(int errorCode, int reason) {
                closeReward(1);
                XLog.v("在广告播放过程中出现异常" + ":" + errorCode + "," + reason);
            }
        });
    }

    /**
     * Example: with the last accepted call at 1000 ms, a call at 1300 ms gives 300 < 500 and
     * returns true without updating; a call at 1600 ms gives 600, returns false and stores 1600.
     */
    protected static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    private boolean checkAdMap(Map<String, List<IRewardAd>> ad) {
        if (ad == null || ad.isEmpty()) {
            XLog.v("checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
            return false;
        }
        return true;
    }

    void  closeReward(int rc){
        XLog.v("关闭广告");
        Message msg = new Message();
        msg.what = ChannelAdSDK.REWARD_AD;
        msg.obj = rc;
        // handleMessage is called directly on a new handler, so the message is handled at once on
        // this thread instead of being queued; finish() then closes the activity.
        new ChannelAdSDK.MyAppHandler().handleMessage(msg);
        finish();
    }

}
