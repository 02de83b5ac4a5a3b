package com.talletra.sdk.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.jallatro.dinopets.R;

/**
 * 原生广告view: one view per creative type. Each shows the ad's title under an "广告" mark; the
 * ad's images are not loaded.
 */
public class NativeViewFactory {

    public static View createVideoAdView(INativeAd nativeAd, FrameLayout parent) {
        return createAdView(nativeAd, parent);
    }

    public static View createBigImgAdView(INativeAd nativeAd, FrameLayout parent) {
        return createAdView(nativeAd, parent);
    }

    public static View createSmallImgAdView(INativeAd nativeAd, FrameLayout parent) {
        return createAdView(nativeAd, parent);
    }

    public static View createThreeImgAdView(INativeAd nativeAd, FrameLayout parent) {
        return createAdView(nativeAd, parent);
    }

    public static View createIconAdView(INativeAd nativeAd, FrameLayout parent) {
        return createAdView(nativeAd, parent);
    }

    private static View createAdView(INativeAd nativeAd, FrameLayout parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_view, parent, false);
        ((TextView) view.findViewById(R.id.native_ad_title)).setText(nativeAd.getTitle());
        return view;
    }
}
