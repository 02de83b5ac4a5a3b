/*
 * Stand-in for the PPS ads SDK's splash view com.huawei.openalliance.ad.views.PPSSplashView, as
 * a layout declares it. It shows the slogan image it is given; loadAd finds no ad.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {
    private AdListener adListener;

    public PPSSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSlotParam(AdSlotParam param) {
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * The logo and media name are dropped here, while the SDK's view shows them on the splash
     * screen.
     */
    public void setLogo(View logo) {
    }

    public void setLogoResId(int resId) {
    }

    public void setMediaNameResId(int resId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(HiAd.NO_AD));
    }
}
