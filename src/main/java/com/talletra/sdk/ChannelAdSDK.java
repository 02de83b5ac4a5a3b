/*
 * Exposes one lazily created facade that game code calls to show ads; the working paths hand off
 * to RewardVideoActivity, RewardView, InterstitialAdView and NativeView, mostly by posting to the
 * Activity's UI thread. The reward path shares state through the static listener: showVideoAd
 * stores it and starts RewardVideoActivity, and MyAppHandler later reads it when a message whose
 * what equals REWARD_AD arrives, so showVideoAd has to run before that message is handled.
 * Overloads that take extra listeners or flags forward to simpler forms, and the VideoAdListener
 * overload wraps its listener. setDisplayMetrics fills c_width and c_height for later readers.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.aoad.common.listener.ExitOutListener;
import com.aoad.common.listener.InfoFlowAllListener;
import com.aoad.common.listener.SplashListener;
import com.aoad.common.listener.VideoAdListener;
import com.aoad.common.tools.PubUtils;
import com.aoad.common.tools.XLog;
import com.talletra.sdk.dialog.InterstitialAdView;
import com.talletra.sdk.dialog.NativeView;
import com.talletra.sdk.dialog.RewardVideoActivity;
import com.talletra.sdk.dialog.RewardView;
import com.talletra.sdk.listener.ChannelInterstitialListener;
import com.talletra.sdk.listener.ChannelRewardListener;

public class ChannelAdSDK {

    /**
     * Created on the first getInstance call; the check-then-create has no lock, so a single
     * instance is guaranteed only when all calls come from one thread.
     */
    private static ChannelAdSDK instance;
    /**
     * Message what value that MyAppHandler treats as a finished reward; msg.obj then carries the
     * reward amount.
     */
    public static final int REWARD_AD = 10000;
    /**
     * Static so the static nested MyAppHandler can reach it; each showVideoAd call replaces it, so
     * only the most recent request's listener receives a reward.
     */
    static ChannelRewardListener listener;
    /**
     * Window size in pixels; both stay 0 until setDisplayMetrics runs, which showSplash calls.
     */
    public int c_width = 0;
    public int c_height = 0;

    public static ChannelAdSDK getInstance(){
        if(instance == null){
            instance = new ChannelAdSDK();
        }
        return instance;
    }

    /**
     * 显示开屏广告
     */
    public void showSplash(Activity activity){
        // Besides posting to the UI thread, the lasting effect of this call is setting c_width and
        // c_height.
        setDisplayMetrics(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void showSplash(Activity activity, SplashListener listener){
        showSplash(activity);
    }

    public void loadVideo(){
    	
    }
    
    /**
     * 显示视频广告
     */
    public void showVideoAd(final Activity activity, ChannelRewardListener rewardListener, boolean f){
        // Stored before the activity starts, so a REWARD_AD message handled by MyAppHandler finds
        // this listener.
        listener = rewardListener;
        // Returns right after starting the activity; the reward is reported later through the
        // stored listener, not by this call.
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }

    public void showBannerAd(){
    	
    }
    
    public void closeBannerAd(){
    	
    }
    
    public void showVideoAd(final Activity activity, final VideoAdListener listener, Boolean f, boolean f1){
        // Adapts the VideoAdListener to ChannelRewardListener so both overloads share the static
        // listener path; the amount passes through unchanged.
        ChannelRewardListener rewardListener = new ChannelRewardListener() {
            @Override
            public void complete(int rewardAmount) {
                XLog.v("广告返回。。。。");
                listener.complete(rewardAmount);
            }
        };
        // Only f1 reaches the other overload; f is not forwarded.
        showVideoAd(activity, rewardListener, f1);
    }

    public void loadRewardAd(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardView.getInstance().showRewardAd(activity, false, null);
            }
        });
    }

    /**
     * 插屏广告
     */
    public void showInteractionAd(final Activity activity, final ChannelInterstitialListener listener){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs this at once when already on the UI thread and queues it
                // otherwise, so callers on other threads, such as a game engine thread, can use
                // it.
                InterstitialAdView.getInstance().loadAd(activity, listener);
            }
        });
    }

    /**
     * 游戏出口
     */
    public void showExitOut(final Activity activity, ExitOutListener listener){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 全屏视频
     */
    public void showFullScreenVideoView(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void loadFullScreenVideoView(final Activity activity){
    	
    }
    
    public void showFullScreenVideoView(Activity activity, final VideoAdListener listener){
        showFullScreenVideoView(activity);
    }

    /**
     * 原生插屏广告
     */
    public void showNativeExpressAD(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public void showNativeExpressAD(Activity activity, final InfoFlowAllListener listener, int x, int y, int time){
        showNativeExpressAD(activity);
    }

    public void showNativeInfoFlowAD(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void showNativeInfoFlowAD(Activity activity, FrameLayout mExpressContainer, Dialog dialog, int location, boolean topOrbottom, InfoFlowAllListener listener){
        // Forwards only the activity and container; dialog, location, topOrbottom and listener
        // have no effect on the result.
        showNativeInfoFlowAD(activity, mExpressContainer);
    }

    /**
     * 原生view广告
     */
    public void showNativeInfoFlowAD(final Activity activity, final FrameLayout mExpressContainer){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeView.getInstance().showNativeAd(activity, mExpressContainer);
            }
        });
    }

    public void closeNativeExpressAD(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goes through the same NativeView singleton that showNativeInfoFlowAD used, so it
                // acts on whatever that call showed.
                NativeView.getInstance().closeNativeAd();
            }
        });
    }

    /**
     * The default Handler constructor binds to the creating thread's Looper, so an instance must
     * be built on a thread that has one, such as the main thread.
     */
    public static class MyAppHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            XLog.v("结果》》》》"+msg);
            XLog.v("结果》》》》"+msg.what);
            XLog.v("结果》》》》"+msg.obj);
            if(msg.what == ChannelAdSDK.REWARD_AD){
                if(listener != null){
                    // Appending "" turns any obj into text before parsing, e.g. an Integer 5
                    // becomes "5" and complete(5) is called; if no showVideoAd call has set the
                    // listener, the result is dropped.
                    listener.complete(PubUtils.parseInt(msg.obj + ""));
                }
            }
        }
    }

    /**
     * 设置屏幕大小
     */
    public void setDisplayMetrics(Activity activity) {
        // c_width and c_height come from the deprecated Display getters; the DisplayMetrics read
        // below is only logged for comparison.
        c_width = activity.getWindowManager().getDefaultDisplay().getWidth();
        c_height = activity.getWindowManager().getDefaultDisplay().getHeight();
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        XLog.v("hc", "widthPixels2:" + dm.widthPixels + ",heightPixels2:" + dm.heightPixels);
        XLog.v("hc", "c_width:" + c_width+",c_height:"+c_height);
    }


    public void showToast(final Activity activity, final String msg,final int code){
        // The try guards only the posting; an exception thrown later inside run() on the UI thread
        // is not caught here.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Default text kept for any code not in the switch, e.g. code 500 shows this
                    // message.
                    String value = "广告拉取失败，请稍后重试。";
                    switch (code) {
                        case 1003:
                            value = "无广告返回，请稍后重试。";
                            break;
                        case 1004:
                            value = "请求广告错误，请稍后重试。";
                            break;
                        case 1032:
                            value = "非指定手机品牌，广告拉取失败。";
                            break;
                        case 10001:
                            value = "网络无响应，请稍后重试。";
                            break;
                        case 10002:
                            value = "广告列表为空，请稍后重试。";
                            break;
                    }
                    Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
