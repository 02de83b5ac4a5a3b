package com.talletra.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的信息: whether the player agreed to the user protocol and privacy policy.
 */
public class SharedInfoService {
    private static final String PREFS = "talletra_sdk";
    private static final String KEY_AGREE_PROTOCOL = "isAgreeProtocol";
    private final SharedPreferences prefs;

    private SharedInfoService(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        return prefs.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        prefs.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
    }
}
