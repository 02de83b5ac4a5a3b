/* Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnFailureListener. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
