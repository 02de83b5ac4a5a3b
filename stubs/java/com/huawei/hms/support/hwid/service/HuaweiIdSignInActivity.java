/*
 * Stand-in for the HMS sign-in screen that HuaweiIdAuthService.getSignInIntent opens. It hands
 * back the signed-in account, or, with none (always, outside a test), a failed result, under the
 * extra "HUAWEIID_SIGNIN_RESULT".
 */
package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;

public class HuaweiIdSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthHuaweiId account = HuaweiIdAuthManager.getAccount();
        Status status = account != null ? new Status(0, "signed in")
                : new Status(HuaweiIdAuthService.SIGN_IN_REQUIRED, "no HUAWEI ID signed in");
        setResult(account != null ? RESULT_OK : RESULT_CANCELED, new Intent()
                .putExtra("HUAWEIID_SIGNIN_RESULT", new HuaweiIdAuthResult(status, account).toJson()));
        finish();
    }
}
