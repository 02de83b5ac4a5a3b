/* Stand-in for HMS IAP's com.huawei.hms.iap.util.IapClientHelper: reads the result code a billing screen hands back. */
package com.huawei.hms.iap.util;

import android.content.Intent;

import com.huawei.hms.iap.IapClient;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent data) {
        return data.getIntExtra("returnCode", IapClient.OrderStatusCode.ORDER_STATE_FAILED);
    }
}
