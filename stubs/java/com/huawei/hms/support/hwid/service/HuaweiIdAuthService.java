/*
 * Stand-in for HMS account's com.huawei.hms.support.hwid.service.HuaweiIdAuthService. Silent
 * sign-in succeeds only with a signed-in account; the sign-in screen is HuaweiIdSignInActivity.
 */
package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    /** The stand-in's code for "no HUAWEI ID is signed in on this device". */
    public static final int SIGN_IN_REQUIRED = 2001;

    private final Activity activity;

    public HuaweiIdAuthService(Activity activity) {
        this.activity = activity;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        AuthHuaweiId account = HuaweiIdAuthManager.getAccount();
        return account != null ? Task.success(account)
                : Task.failure(new ApiException(new Status(SIGN_IN_REQUIRED, "no HUAWEI ID signed in")));
    }

    public Intent getSignInIntent() {
        return new Intent(activity, HuaweiIdSignInActivity.class);
    }
}
