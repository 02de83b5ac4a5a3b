/* Stand-in for HMS IAP's com.huawei.hms.iap.entity.IsEnvReadyResult; never made here (the environment is never ready). */
package com.huawei.hms.iap.entity;

public abstract class IsEnvReadyResult {
    public abstract int getReturnCode();
}
