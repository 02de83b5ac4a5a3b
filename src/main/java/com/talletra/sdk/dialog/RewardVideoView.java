/*
 * Full-screen dialog over a host activity that either preloads a rewarded ad or shows one.
 * setListener and setIsShowAd must be called before the dialog is first shown, because onCreate
 * reads isShowAd to choose between showRewardAd(true) and loadAd(false). Loaded ads are cached in
 * adsList so a later showRewardAd(true) can show without loading again. Every outcome ends in
 * closeReward, which drops the cache, dismisses the dialog and passes 0 (rewarded) or 1 to the
 * listener.
 */
package com.talletra.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import com.aoad.common.tools.PubUtils;
import com.aoad.common.tools.XLog;
import com.talletra.sdk.listener.ChannelRewardListener;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class RewardVideoView extends Dialog {
    /**
     * Host activity; used for resources, the ad loader and showing the ad.
     */
    private  Activity act;
    private static long mLastClickTime = 0;
    private static final long CLICK_INTERVAL = 500;
    private RewardAdLoader rewardAdLoader;
    /**
     * Ads from the last successful load, or null when none are cached; cleared by closeReward.
     */
    private List<IRewardAd> adsList;
    private String rewardIds ="n70nugjccw";
    private boolean isShowAd=false;
    ChannelRewardListener listener;

    public  RewardVideoView (Activity activity) {
        super(activity, PubUtils.getIdentifier(activity,"FullScreenAdDialog", "style"));
        this.act = activity;
    }
    /**
     * Must be set before any outcome, or closeReward reports to no one.
     */
    public void setListener(ChannelRewardListener listener){
        this.listener =listener;
    }
    public void setIsShowAd(boolean isShowAd){
        this.isShowAd =isShowAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PubUtils.getIdentifier(act,"pangolin_sdk_splash", "layout"));
        // The fullscreen flag is set on the host activity's window, not on this dialog's own
        // window.
        act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (isShowAd){
            XLog.v("视频广告");
        }else {
            XLog.v("预加载视频广告");
        }

        if (isShowAd) {
            showRewardAd(isShowAd);
        }else {
            loadAd(isShowAd);
        }
    }

    /**
     * 显示激励视频
     *
     * @param showAd true 显示广告，false 预加载广告
     */
    public void showRewardAd(boolean showAd) {
        XLog.v("showRewardAd.." + showAd);
        XLog.v("showRewardAd.adsList." + adsList);

        // With a cached list the ad is shown at once; otherwise a load is started and shows on
        // arrival.
        if (showAd){
            if (adsList !=null){
                addRewardAdView(adsList);
            }else{
                loadAd(true);
            }
        }else {
            loadAd(false);
        }
    }

    /**
     * 预加载激励视频
     *
     * @param showAd true 加载后即显示广告
     */
    void loadAd(boolean showAd) {
        HiAd.getInstance(act).enableUserInfo(true);
        rewardAdLoader = new RewardAdLoader(act, new String[]{rewardIds});
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
                // Any load failure, even in preload mode, dismisses the dialog and reports 1 to
                // the listener.
                if (!checkAdMap(ad)) {
                    XLog.v("RewardAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    closeReward(1);
                    return;
                }
                // Stored before the show check so preload mode keeps the ads; it is null if the
                // map lacks this slot's key, and then the next showRewardAd(true) loads again.
                adsList =ad.get(rewardIds);
                if (showAd){
                    addRewardAdView(ad.get(rewardIds));
                }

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
        // Only the first ad is used; a null, expired or invalid one dismisses the dialog with 1.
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
        // A repeat within 500 ms returns without showing or closing, so the dialog stays up and
        // the listener hears nothing.
        if (isFastClick()) {
            return;
        }
        rewardAd.show(act, new IRewardAdStatusListener() {
            // One flag per show call, so each shown ad reports at most one result.
            private boolean closed;

            // A rewarded ad is closed afterwards too; only the first outcome is reported.
            private void finish(int rc) {
                if (!closed) {
                    closed = true;
                    closeReward(rc);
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
                XLog.v("在广告播放过程中出现异常" + ":" + errorCode + "," + reason);
            }
        });
    }

    /**
     * Example: last accepted at 5000 ms, a call at 5499 ms gives 499 < 500 and returns true; a
     * call at 5500 ms returns false and stores 5500. The time is static, shared by all dialogs.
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
        // Empties the cached list in place and drops it, so the next showRewardAd(true) loads
        // again. The dialog is dismissed for either result code, and the listener, if set, is
        // told it.
        if (adsList !=null){
            adsList.clear();
            adsList = null;
        }
        dismiss();
        if (listener != null) {
            listener.complete(rc);
        }
    }

}
