/*
 * Validates an order with the pay server before payment. It shows a progress dialog on the UI
 * thread, builds a form body of game, version, channel and order fields and posts it
 * synchronously. It returns true only when the JSON reply's result field is the string "0".
 */
package com.jallatro.pay.util;

import android.app.Activity;

import com.aoad.common.tools.PubUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单校验: asks the pay server whether the order may be paid before the channel payment starts.
 * The server is the setting pay.server.url (default https://pay.example/PayServer); with no
 * answer, or any answer but result "0", the order is refused.
 */
public class CheckPayOrderId {
    private static CheckPayOrderId instance;

    public static CheckPayOrderId getInstance() {
        // Created lazily on first use; every caller shares the one instance, which holds no state.
        if (instance == null) {
            instance = new CheckPayOrderId();
        }
        return instance;
    }

    /**
     * Blocks on the network: call it off the UI thread. The caller closes the progress dialog.
     */
    public boolean getCheckResult(final Activity act, String roleId, String productId, String num, String orderId,
            String cpOrderId) {
        // Dialogs must be shown on the UI thread; the post returns at once without waiting for the
        // dialog to appear.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PubUtils.showProgressDialog(act, "订单创建中...");
            }
        });
        // Each value is appended exactly as given, in name=value pairs joined by &.
        StringBuffer sb = new StringBuffer();
        sb.append("gameid=" + PubUtils.getGameID(act));
        sb.append("&versioncode=" + PubUtils.getVserionCode(act));
        sb.append("&channelid=" + PubUtils.getAppID(act));
        sb.append("&roleid=" + roleId);
        sb.append("&productid=" + productId);
        sb.append("&num=" + num);
        sb.append("&orderid=" + orderId);
        sb.append("&cporderid=" + cpOrderId);
        String url = System.getProperty("pay.server.url", "https://pay.example/PayServer") + "/checkPayOrderId.do";
        try {
            // optString yields "" for a missing result, so a reply without one is refused like any
            // other value but "0".
            return "0".equals(new JSONObject(PubUtils.sendPost(url, sb.toString())).optString("result"));
        } catch (JSONException e) {
            // A reply that isn't a JSON object refuses the order.
            return false;
        }
    }
}
