/* Stand-in for HMS's com.huawei.hms.common.ApiException: a failed HMS call and its Status. */
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status);
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
