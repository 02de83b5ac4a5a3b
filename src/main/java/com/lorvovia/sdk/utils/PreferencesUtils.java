/*
 * Static helpers that read and write typed values in one private SharedPreferences file named by
 * spFileName. Getters return the given default when the Context is null. getDefaultSp and the
 * setters use the Context without a check. Setters commit each value at once.
 */
package com.lorvovia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class PreferencesUtils {

	/**
	 * Every getter and setter and getDefaultSp open this same file, so all keys share one
	 * namespace.
	 */
	private static String spFileName = "lorvovia.c_profile";

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		if (context != null) {
			// A missing key yields defValue, e.g. getBooleanValue(null, "k", true) returns true
			// without touching storage. SharedPreferences throws ClassCastException if the key
			// holds a different type.
			return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
		}
		return defValue;
	}

	/**
	 * 获得SharedPreferences对象
	 * 
	 * @return SharedPreferences对象
	 */
	public static final SharedPreferences getDefaultSp(Context context) {
		// Unlike the getters, this has no null check, so a null Context throws
		// NullPointerException.
		return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
	}

	public static float getFloatValue(Context context, String key, float defValue) {
		if (context != null) {
			return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).getFloat(key, defValue);
		}
		return defValue;
	}

	public static int getIntValue(Context context, String key, int defValue) {
		if (context != null) {
			return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).getInt(key, defValue);
		}
		return defValue;
	}

	public static long getLongValue(Context context, String key, long defValue) {
		if (context != null) {
			return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).getLong(key, defValue);
		}
		return defValue;
	}

	public static String getStringValue(Context context, String key, String defValue) {
		if (context != null) {
			return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).getString(key, defValue);
		}
		return defValue;
	}

	public static void setBoolean(Context context, String key, boolean value) {
		// Setters do not check the Context, so a null Context throws NullPointerException before
		// anything is written.
		SharedPreferences.Editor edit = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
		edit.putBoolean(key, value);
		// commit writes synchronously on the calling thread and returns a success flag, which
		// these setters ignore.
		edit.commit();
	}

	public static void setFloat(Context context, String key, float value) {
		SharedPreferences.Editor edit = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	public static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor edit = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static void setLong(Context context, String key, long value) {
		SharedPreferences.Editor edit = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public static void setString(Context context, String key, String value) {
		SharedPreferences.Editor edit = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
		edit.putString(key, value);
		edit.commit();
	}

}
