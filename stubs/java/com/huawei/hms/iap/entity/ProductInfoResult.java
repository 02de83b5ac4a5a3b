/* Stand-in for HMS IAP's com.huawei.hms.iap.entity.ProductInfoResult; never made here (no product can be looked up). */
package com.huawei.hms.iap.entity;

import java.util.List;

public abstract class ProductInfoResult {
    public abstract List<ProductInfo> getProductInfoList();

    public abstract int getReturnCode();
}
