/*
 * Stand-in for HMS account's com.huawei.hms.support.hwid.HuaweiIdAuthManager. It holds the
 * device's signed-in HUAWEI ID: none, so sign-in never yields an account. Only a test's own call
 * (setAccount) signs one in.
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    private static AuthHuaweiId account;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(activity);
    }

    /** The signed-in account, or null. */
    public static AuthHuaweiId getAccount() {
        return account;
    }

    public static void setAccount(AuthHuaweiId signedIn) {
        account = signedIn;
    }
}
