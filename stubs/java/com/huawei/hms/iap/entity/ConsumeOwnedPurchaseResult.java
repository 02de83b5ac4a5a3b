/* Stand-in for HMS IAP's com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult; never made here (nothing is owned). */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
