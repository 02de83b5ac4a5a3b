/*
 * Stand-in for HMS IAP's billing client com.huawei.hms.iap.IapClient. It answers unpaid: no
 * HUAWEI ID is signed in, so the environment is not ready and nothing can be bought or consumed,
 * and no purchase is owned.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;

public class IapClient {
    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    public interface OrderStatusCode {
        int ORDER_STATE_FAILED = -1;
        int ORDER_STATE_CANCEL = 60000;
        int ORDER_HWID_NOT_LOGIN = 60050;
        int ORDER_PRODUCT_OWNED = 60051;
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.success(new OwnedPurchasesResult(new ArrayList<String>(), new ArrayList<String>()));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return notSignedIn();
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return notSignedIn();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return notSignedIn();
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return notSignedIn();
    }

    /** What a payment screen handed back; no payment screen ran here, so no purchase data comes with it. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(IapClientHelper.parseRespCodeFromIntent(data));
    }

    private static <T> Task<T> notSignedIn() {
        return Task.failure(new IapApiException(new Status(OrderStatusCode.ORDER_HWID_NOT_LOGIN, "no HUAWEI ID signed in")));
    }
}
