/* Stand-in for HMS IAP's com.huawei.hms.iap.entity.PurchaseIntentResult; never made here (nothing can be bought). */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public abstract class PurchaseIntentResult {
    public abstract Status getStatus();
}
