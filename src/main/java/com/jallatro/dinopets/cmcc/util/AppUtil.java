/*
 * Reads values by key from the application's manifest meta-data, with two fixed keys exposed as
 * getters. A missing value, a missing meta-data bundle or an unknown package all come back as an
 * empty string, never null.
 */
package com.jallatro.dinopets.cmcc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the channel and analytics ids from the manifest's meta-data: UMENG_CHANNEL is the channel
 * the build is published on, BaiduMobAd_STAT_ID the Baidu statistics app key. "" when not set.
 */
public class AppUtil {

	public static String getChannelId(Context context) {
		return getMetaData(context, "UMENG_CHANNEL");
	}

	public static String getBaiduId(Context context) {
		return getMetaData(context, "BaiduMobAd_STAT_ID");
	}

	private static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// a number-like value is stored as a number, so it is read as an Object
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// String.valueOf turns a stored number into its decimal text, so a numeric id set in
			// the manifest reads the same as a string one.
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only when the app's own package name is not found, and treated like a
			// missing key.
			return "";
		}
	}
}
