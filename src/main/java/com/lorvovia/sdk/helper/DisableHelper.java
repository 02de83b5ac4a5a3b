/*
 * Answers whether an SDK feature is turned off by reading boolean flags from the host app's
 * manifest application meta-data, with two keys handled specially. Missing flags, missing
 * meta-data or a failed package lookup all give false.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorvovia.sdk.utils.LLog;

public class DisableHelper {
	/**
	 * 哪些功能禁用
	 */
	// 禁用好友跟对话功能
	public static final String DISABLE_FRIEND = "DISABLE_FRIEND";
	// 禁用对话功能，好友功能依然存在
	public static final String DISABLE_CHAT = "DISABLE_CHAT";
	// 禁用回到游戏功能
	public static final String DISABLE_BACK_TO_GAME = "DISABLE_BACK_TO_GAME";
	// 禁用好友邀请功能
	public static final String DISABLE_INVITE_FRIENDS = "DISABLE_INVITE_FRIENDS";
	// 禁用群聊功能
	public static final String DISABLE_GROUP = "DISABLE_GROUP";

	public static final String DISABLE_ACCOUNT = "DISABLE_ACCOUNT";
	// 禁用对话返回跳转功能
	public static final String DISABLE_CHAT_BACK_JUMP = "DISABLE_CHAT_BACK_JUMP";
	// 禁用对话展开功能
	public static final String DISABLE_CHAT_EXPAND = "DISABLE_CHAT_EXPAND";
	
	// 是否是dismiss
	public static final String IS_DISMISS = "IS_DISMISS";

	private static Bundle getAppMetaData(Context context)
			throws PackageManager.NameNotFoundException {
		return context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData;
	}

	public static boolean isDisabled(Context context, String key) {
		boolean disable = false;
		try {
			Bundle mBundle = getAppMetaData(context);
			if (mBundle == null) {
				return disable;
			}
			// Disabling chat also disables friends, so DISABLE_FRIEND is true when either flag is
			// set.
			if (key.equals(DISABLE_FRIEND)) {
				disable = (mBundle.getBoolean(DISABLE_FRIEND) || mBundle
						.getBoolean(DISABLE_CHAT));
			} else if (key.equals(DISABLE_ACCOUNT)) {
				// The account key ignores meta-data, yet it is reached only when the app has a
				// meta-data bundle; otherwise false is returned before this check.
				try {
					// the account build is recognised by the presence of this class
					Class.forName("com.weme.sdk.account.AccountsActivity");
					disable = false;
					LLog.w("account", "有账号版本");
				} catch (ClassNotFoundException e) {
					disable = true;
					LLog.w("account", "无账号版本");
				}
			} else {
				// Absent or non-boolean values read as false through Bundle.getBoolean.
				disable = mBundle.getBoolean(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return disable;
	}
}
