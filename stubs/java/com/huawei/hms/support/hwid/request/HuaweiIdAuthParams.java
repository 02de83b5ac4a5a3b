/* Stand-in for HMS account's com.huawei.hms.support.hwid.request.HuaweiIdAuthParams: the game sign-in request. */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
