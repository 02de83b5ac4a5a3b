/* Stand-in for HMS IAP's com.huawei.hms.iap.entity.ProductInfo; the project only logs it. */
package com.huawei.hms.iap.entity;

public class ProductInfo {
}
