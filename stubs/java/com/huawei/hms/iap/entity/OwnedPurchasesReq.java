/* Stand-in for HMS IAP's com.huawei.hms.iap.entity.OwnedPurchasesReq. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
