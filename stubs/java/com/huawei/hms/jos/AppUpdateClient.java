/*
 * Stand-in for HMS JOS's com.huawei.hms.jos.AppUpdateClient. There is no app store to ask, so
 * the update check answers onUpdateStoreError, on the main thread.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The stand-in's code for "no app store reachable". */
    public static final int STORE_UNAVAILABLE = 1;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateStoreError(STORE_UNAVAILABLE));
    }

    /** Never reached here: no update info is ever given. */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
