/* Stand-in for the HMS update SDK's com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo (an update on offer); never made here. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
