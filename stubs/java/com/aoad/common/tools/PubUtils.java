/*
 * Stand-in for the vendor ad SDK's helper class com.aoad.common.tools.PubUtils (the "XoAdSdk"
 * that the channel build carries). Only the members the project calls, each doing its real work.
 */
package com.aoad.common.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class PubUtils {

    /** The id of the resource of the given name and type in the app's package; 0 if none. */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The installed version name of the given package; "" if it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
