/*
 * Launch screen that decides whether to show a Huawei splash ad before handing off to the game's
 * own SplashActivity. loadAd may first redirect to ProtocolActivity when permissions or protocol
 * consent are missing, skips the ad in multi-window mode or when no splash ad is available, and
 * otherwise configures a PPSSplashView and starts a 10 second fallback timer. Every exit toward
 * the game goes through gotoMainActivity, whose hasPaused flag lets the hand-off happen once;
 * onStop sets the flag and cancels the timer, and onRestart clears it and jumps straight to the
 * game.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.talletra.sdk.protocol.ProtocolActivity;
import com.talletra.sdk.utils.PermissionUtil;
import com.talletra.sdk.utils.SharedInfoService;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.jallatro.dinopets.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    private static final String TAG = "hc";
    /**
     * 广告打开超时msg
     */
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * 广告拉取超时时长
     */
    private static final int FETCH_TIME_OUT = 3000;
    private static final String APP_TITLE = "恐龙神奇宝贝";
    private static final String APP_DESC = "恐龙神奇宝贝";
    /**
     * 广告timeout时间
     */
    private static final int AD_TIMEOUT = 10000;
    private int deviceType = 4;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * 默认开屏底部Logo
     */
    private int defaultSlogan = R.drawable.layabox;

    /**
     * 是否跳转过主界面
     */
    private boolean hasPaused = false;

    private List<String> mNeedRequestPMSList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        loadAd();
    }


    void loadAd() {
        Log.d(TAG, "loadAd");

        SharedInfoService instance = SharedInfoService.getInstance(this);
        // Only intents that carry an action, such as the launcher's MAIN intent, go through the
        // permission and protocol check; an intent without an action skips it.
        if (null != this.getIntent().getAction()) {
            if (!PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)
                || !instance.getIsAgreeProtocol()) {
                startActivity(new Intent(this, ProtocolActivity.class));
                // Finishing here keeps this splash out of the back stack behind the protocol
                // screen.
                finish();
                return;
            }
        }

        // Has to be set before findViewById looks up splash_ad_view and logo below.
        setContentView(R.layout.activity_p_splash);

        // In split-screen mode the ad is skipped entirely.
        if (isMultiWin()) {
            gotoMainActivity();
            return;
        }

        HiAd.getInstance(this).enableUserInfo(true);

        // 开屏广告的 adId
        List<String> adIdList = new ArrayList<>(1);
        adIdList.add("j5k5f1s25f");

        AdSlotParam.Builder adSlotParamBuilder = new AdSlotParam.Builder();
        adSlotParamBuilder.setAdIds(adIdList)
                // 开屏广告类型
                .setDeviceType(deviceType)
                // 广告的方向
                .setOrientation(1);

        // 指定开屏logo的展示时间，单位是毫秒
        HiAdSplash.getInstance(this).setSloganDefTime(2000);
        // Splash 开屏无广告，直接跳转广告主界面
        if (!HiAdSplash.getInstance(this).isAvailable(adSlotParamBuilder.build())) {
            gotoMainActivity();
            return;
        }

        // 指定广告容器
        PPSSplashView splashView = (PPSSplashView) findViewById(R.id.splash_ad_view);
        // 指定广告的广告参数
        splashView.setAdSlotParam(adSlotParamBuilder.build());
        // 指定Splash的图片作为SloganView使用
        splashView.setSloganResId(defaultSlogan);
        // 设置一个view指定为logo位置
        splashView.setLogo(findViewById(R.id.logo));
        splashView.setLogoResId(R.drawable.ic_icon);
        splashView.setMediaNameResId(com.aokeji.xoadsdk.R.string.app_name);
        // 监听开屏广告的状态
        splashView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad: " + errorCode);
                // Failure and dismissal both end the splash; onAdLoaded does not, leaving the
                // timeout as the fallback if the ad never dismisses.
                gotoMainActivity();
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed");
                gotoMainActivity();
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded");
            }
        });


        // 加载广告
        splashView.loadAd();
        // Removing first keeps at most one pending timeout; it fires 10000 ms after loading
        // starts, not after the ad appears.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Jumps only while this window has focus; if another window holds focus at the 10
            // second mark, the timeout does nothing and an ad callback must end the splash.
            if (hasWindowFocus()) {
                gotoMainActivity();
            }
            return false;
        }
    });

    private void gotoMainActivity() {
        // Failure, dismissal and the timeout can each call this; the flag lets only the first of
        // them start the game until onRestart resets it.
        if (!hasPaused) {
            hasPaused = true;
            // Targets the game package's SplashActivity, a different class with the same simple
            // name as this one.
            startActivity(new Intent(this, com.jallatro.dinopets.SplashActivity.class));
            finish();
        }
    }

    private boolean isMultiWin() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return isInMultiWindowMode();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so the splash cannot be left before it hands off to the game.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Entering multi-window while the ad shows leaves for the game, matching the check in
        // loadAd.
        if (isMultiWin()) {
            gotoMainActivity();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The reset is needed because onStop set hasPaused; returning to this activity goes
        // straight to the game instead of reloading the ad.
        hasPaused = false;
        gotoMainActivity();
    }

    @Override
    protected void onStop() {
        // Cancels the pending timeout so it cannot fire while hidden, and sets hasPaused so ad
        // callbacks arriving after stop do not launch the game.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }
}
