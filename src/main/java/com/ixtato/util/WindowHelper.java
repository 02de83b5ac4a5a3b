package com.ixtato.util;

import android.content.Context;

/**
 * The client's tips; the social SDK's WindowHelper shows them.
 */
public class WindowHelper {

	public static void showTips(Context context, String message) {
		com.lorvovia.sdk.helper.WindowHelper.showTips(context, message);
	}
}
