/* Stand-in for HMS's com.huawei.hms.api.HuaweiMobileServicesUtil: takes the application and logs it. */
package com.huawei.hms.api;

import android.app.Application;
import android.util.Log;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
        Log.i("HMS", "setApplication " + application.getClass().getName());
    }
}
