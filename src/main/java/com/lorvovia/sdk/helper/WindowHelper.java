package com.lorvovia.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到不同的Activity,显示窗口有关的HELPER方法
 */
public class WindowHelper {
	private static Toast mToast;

	/***
	 * 退出当前activity 
	 * @param activity
	 * @param enterAnim
	 * @param exitAnim
	 */
	public static void activityFinshAnimation(Activity activity, int enterAnim, int exitAnim) {
		activity.finish();
	}

	/***
	 * 进入下一界面
	 * @param activity
	 * @param target
	 */
	public static void enterNextActivity(Activity activity, Intent target) {
		activity.startActivity(target);
	}

	/***
	 * 进入下一界面,是否finish menu参数表示是否返回键返回上一个界面
	 * @param activity
	 * @param target
	 * @param isFinishMenu
	 */
	public static void enterNextActivityBack(Activity activity, Intent target, boolean isFinishMenu) {
		// The caller is finished after the start call, so Back from the new screen does not return
		// to it.
		activity.startActivity(target);
		if (isFinishMenu) {
			activity.finish();
		}
	}

	/***
	 * 进入下一界面
	 * @param activity
	 * @param target
	 * @param requestCode
	 */
	public static void enterNextActivityForResult(Activity activity, Intent target, int requestCode) {
		activity.startActivityForResult(target, requestCode);
	}

	/***
	 * 进入下一界面 with result
	 * @param activity
	 * @param target
	 * @param requestCode
	 */
	public static void enterNextActivityResult(Activity activity, Intent target, int requestCode) {
		activity.startActivityForResult(target, requestCode);
	}

	/***
	 * 退出activity
	 * @param context
	 */
	public static void exitActivity(Activity context) {
		exitActivity(context, true);
	}

	/***
	 * 退出activity
	 * @param activity
	 * @param result true表示结束当前activity
	 */
	public static void exitActivity(Activity activity, boolean result) {
		if (result) {
			activity.finish();
		}
	}

	/***
	 * 显示 activity
	 * @param context
	 * @param clazz  要显示的activity类
	 * @param isFinsh 是否结束当前界面，返回键
	 */
	public static void showActivity(Activity context, Class clazz, Boolean isFinsh) {
		// isFinsh must be non-null because it is unboxed.
		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
		if (isFinsh) {
			context.finish();
		}
	}

	/**
	 * Shows the description only when status is -1. A missing status reads as 0 and shows nothing.
	 * A body that is not JSON is only logged.
	 */
	public static void showErrorHttpRequest(Context context, String response) {

		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("status") == -1) {
				String description = json.optString("description");
				WindowHelper.showTips(context, description);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 显示短时间提示框
	 * @param context
	 * @param message
	 */
	public static void showTips(Context context, String message) {
		showTips(context, message, false);
	}

	/**
	 * longTime must be non-null because it is unboxed. A null context shows nothing.
	 */
	public static void showTips(Context context, String message, Boolean longTime) {
		if (context == null)
			return;
		// Any previous toast is cancelled first, so rapid calls replace the message instead of
		// queueing.
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG	: Toast.LENGTH_SHORT);
		mToast.show();
	}
}
