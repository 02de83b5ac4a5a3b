/*
 * Loads native ads for one fixed slot and puts the first usable one into a caller-supplied
 * container. showNativeAd stores the activity and container in fields, then loadAd starts an
 * asynchronous load whose callback reads both, so they must be set first. On success the first ad
 * is checked, turned into a view by creative type through NativeViewFactory, and swapped into the
 * container; failures only log and leave the container unchanged. closeNativeAd later clears the
 * container.
 */
package com.talletra.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.aoad.common.tools.XLog;
import com.talletra.sdk.utils.NativeViewFactory;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

public class NativeView {
    private String curNativeAdId = "l19c1c94b2";

    private INativeAd nativeAd;
    Activity activity;
    FrameLayout nativeAdContainer;
    public static NativeView instance;

    public static NativeView getInstance() {
        if (instance == null) {
            instance = new NativeView();
        }
        return instance;
    }

    /**
     * Calling again replaces the stored activity and container, so a pending load's result lands
     * in the latest container.
     */
    public void showNativeAd(Activity activity, FrameLayout nativeAdContainer) {
        this.activity = activity;
        this.nativeAdContainer = nativeAdContainer;
        loadAd();
    }

    void loadAd() {
        HiAd.getInstance(activity).enableUserInfo(true);
        NativeAdLoader loader = new NativeAdLoader(activity, new String[]{curNativeAdId});
        loader.enableDirectReturnVideoAd(true);
        loader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
                if (!checkAdMap(ad)) {
                    XLog.v("NativeAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    return;
                }
                XLog.v("onAdsLoaded");
                // get may return null when the map holds other keys; addNativeAdView treats null
                // like an empty list.
                addNativeAdView(ad.get(curNativeAdId));
            }

            @Override
            public void onAdFailed(int errorCode) {
                XLog.v("NativeAdListener.onAdFailed, errorCode:" + errorCode);
            }
        });
        loader.loadAds(4, false);
    }

    private boolean checkAdMap(Map<String, List<INativeAd>> ad) {
        if (ad == null || ad.isEmpty()) {
            XLog.v("checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
            return false;
        }
        return true;
    }

    private void addNativeAdView(List<INativeAd> nativeAdList) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            XLog.v("addNativeAdView, nativeAdList is empty");
            return;
        }
        // Only the first ad is used; any further ads in the list are ignored.
        nativeAd = nativeAdList.get(0);
        XLog.v("addNativeAdView, ad.id:" + curNativeAdId + ", ad.size:" + (nativeAdList == null ? 0
                : nativeAdList.size()));
        // An ad is shown only if it has at least one image, is not expired and is valid; otherwise
        // nothing changes and no one is told.
        if (nativeAd != null && nativeAd.getImageInfos() != null && !nativeAd.getImageInfos()
                .isEmpty() && !nativeAd.isExpired() && nativeAd.isValid()) {
            View adView = createNativeView(nativeAd);
            if (adView != null) {
                // Clearing first keeps a single ad in the container when this runs again.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        }
    }

    private View createNativeView(INativeAd nativeAd) {
        // Each branch accepts two codes, such as 106 or 6; 103/3 and 102/2 both give a big-image
        // view, and any other code returns null, which leaves the container as it was.
        if (nativeAd.getCreativeType() == 106 || nativeAd.getCreativeType() == 6) {
            return NativeViewFactory.createVideoAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 103 || nativeAd.getCreativeType() == 3) {
            return NativeViewFactory.createBigImgAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 102 || nativeAd.getCreativeType() == 2) {
            return NativeViewFactory.createBigImgAdView(nativeAd,  nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 107 || nativeAd.getCreativeType() == 7) {
            return NativeViewFactory.createSmallImgAdView(nativeAd,  nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 108 || nativeAd.getCreativeType() == 8) {
            return NativeViewFactory.createThreeImgAdView(nativeAd,  nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 110 || nativeAd.getCreativeType() == 10) {
            return NativeViewFactory.createIconAdView(nativeAd,  nativeAdContainer);
        } else {
            return null;
        }
    }

    public void closeNativeAd() {
        // The container is cleared only when the current ad has been clicked; with no ad yet, or
        // an unclicked one, this does nothing.
        if (nativeAd != null && nativeAd.isClicked()) {
            if (nativeAdContainer != null){
                nativeAdContainer.removeAllViews();
            }
        }

    }

}
