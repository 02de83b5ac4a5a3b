/*
 * Application subclass that, after AdApplication's setup, initializes Huawei Mobile Services,
 * enables HiAnalytics logging and creates its instance, then turns on HiAd logging at INFO level.
 * attachBaseContext installs MultiDex so classes in secondary dex files can load before onCreate
 * runs.
 */
package com.talletra.sdk;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.aoad.common.AdApplication;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.openalliance.ad.inter.HiAd;

public class ChannelAppliaction extends AdApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        initSDK();
        initAdSdk();
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void initSDK(){
        //联运SDK初始化
        HuaweiMobileServicesUtil.setApplication(this);
        HiAnalyticsTools.enableLog();
        HiAnalytics.getInstance(this);
    }

    private void initAdSdk() {
        HiAd.getInstance(this).initLog(true, Log.INFO);

    }
}
