/* Stand-in for HMS account's com.huawei.hms.support.hwid.result.AuthHuaweiId: a signed-in HUAWEI ID. */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String openId;
    private final String displayName;

    public AuthHuaweiId(String openId, String displayName) {
        this.openId = openId;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "AuthHuaweiId{openId=" + openId + ", displayName=" + displayName + "}";
    }
}
