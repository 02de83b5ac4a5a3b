/*
 * Reads and writes typed values in one private SharedPreferences file. Getters return the supplied
 * default when the context is null or the key is missing. Setters need a non-null context and save
 * with commit(), which writes synchronously. Because every member uses the same file, reading a
 * key that was stored as a different type throws ClassCastException.
 */
package com.lorvovia.comfirm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统配置类
 * <p/>
 */

public class Auto_PreferencesUtils {


    /**
     * The one file name used by every getter, every setter and getDefaultSp. Changing it makes all
     * reads point at a new, empty file.
     */
    private static String spFileName = "lorvovia.c_profile";

    /**
     * Gives callers the same file directly, for example to put several edits into one Editor and
     * commit them together.
     */
    public static final SharedPreferences getDefaultSp(Context context) {
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }

    /**
     * 获取Integer数据
     */
    public static int getIntValue(Context context, String key, int defValue) {
        int value = defValue;
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            // getInt throws ClassCastException if this key holds a value of another type.
            value = spf.getInt(key, defValue);
            spf = null;
        }
        return value;
    }

    /**
     * 获取Long数据
     */
    public static long getLongValue(Context context, String key, long defValue) {
        long value = defValue;
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            value = spf.getLong(key, defValue);
            spf = null;
        }
        return value;
    }

    /**
     * 获取float数据
     */
    public static float getFloatValue(Context context, String key, float defValue) {
        float value = defValue;
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            value = spf.getFloat(key, defValue);
            spf = null;
        }
        return value;
    }

    /**
     * 获取String数据
     */
    public static String getStringValue(Context context, String key, String defValue) {
        String value = defValue;
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            value = spf.getString(key, defValue);
            spf = null;
        }
        return value;
    }

    /**
     * 获取boolean数据
     */
    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        boolean value = defValue;
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            value = spf.getBoolean(key, defValue);
            spf = null;
        }
        return value;
    }

    /**
     * 据Key给int 赋值
     */
    public static void setInt(Context context, String key, int value) {
        SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt(key, value);
        // commit blocks the calling thread until the write finishes. Its boolean result is not
        // checked, so a failed write goes unreported.
        edit.commit();
        spf = null;
        edit = null;
    }

    /**
     * 据Key给long 赋值
     */

    public static void setLong(Context context, String key, long value) {
        SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putLong(key, value);
        edit.commit();
        spf = null;
        edit = null;
    }

    /**
     * 据Key给float赋值
     */
    public static void setFloat(Context context, String key, float value) {
        SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putFloat(key, value);
        edit.commit();
        spf = null;
        edit = null;
    }

    /**
     * 据Key给String赋值
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        // Passing a null value to putString removes the key, so a later getStringValue returns the
        // default.
        edit.putString(key, value);
        edit.commit();
        spf = null;
        edit = null;
    }

    /**
     * 据Key给Boolean赋值
     */
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putBoolean(key, value);
        edit.commit();
        spf = null;
        edit = null;
    }
}
