package com.talletra.sdk.listener;

/**
 * 支付结果: code 0 = paid and verified by the server, -1 = failed or cancelled, -2 = verify or
 * consume failed, -3 = IAP/external error. isReissue is true for a recovered (补单) order.
 */
public interface ChannelGamePayListener {
    void complete(int code, String orderId, String productId, String msg, boolean isReissue);
}
