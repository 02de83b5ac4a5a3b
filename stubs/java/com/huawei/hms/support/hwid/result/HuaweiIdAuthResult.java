/*
 * Stand-in for HMS account's com.huawei.hms.support.hwid.result.HuaweiIdAuthResult: what the
 * sign-in screen hands back, as JSON {"statusCode": n, "openId": .., "displayName": ..}.
 */
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult() {
    }

    public HuaweiIdAuthResult(Status status, AuthHuaweiId huaweiId) {
        this.status = status;
        this.huaweiId = huaweiId;
    }

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        status = new Status(obj.getInt("statusCode"), obj.optString("statusMessage"));
        huaweiId = obj.has("openId") ? new AuthHuaweiId(obj.getString("openId"), obj.optString("displayName")) : null;
        return this;
    }

    public String toJson() {
        try {
            JSONObject obj = new JSONObject().put("statusCode", status.getStatusCode()).put("statusMessage", status.getStatusMessage());
            if (huaweiId != null) {
                obj.put("openId", huaweiId.getOpenId()).put("displayName", huaweiId.getDisplayName());
            }
            return obj.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
