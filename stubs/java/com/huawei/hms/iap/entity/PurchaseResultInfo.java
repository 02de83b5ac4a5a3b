/* Stand-in for HMS IAP's com.huawei.hms.iap.entity.PurchaseResultInfo: a payment screen's result code, with no purchase data. */
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;

    public PurchaseResultInfo(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * Null even when the return code reports success, unlike HMS, which hands back the bought
     * purchase's JSON and its signature then.
     */
    public String getInAppPurchaseData() {
        return null;
    }

    public String getInAppDataSignature() {
        return null;
    }
}
