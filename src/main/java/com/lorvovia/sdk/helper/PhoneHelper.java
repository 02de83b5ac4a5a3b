/*
 * Gathers static helpers over Android system services: screen size and dp/px conversion, soft
 * keyboard control, network checks, device identity, running-task queries, per-user notification
 * switches read from preferences, and small utilities such as playing a sound, vibrating and
 * making a random id. The only shared state is MAXTEXTURESIZE, filled on the first call to
 * getMaxTextureSize. Some helpers build on others. checkNetworkAndPrompts relies on isNetworkOk
 * and calculateMinimumTopUser on getScreenHeight. The two-argument inputMethodShow and
 * replyInputMethodShow pass through to the three-argument form.
 */
package com.lorvovia.sdk.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class PhoneHelper {
	/**
	 * Cached GL_MAX_TEXTURE_SIZE, where 0 means not yet queried; it is public and mutable, so
	 * setting it back to 0 forces a new query.
	 */
	public static int MAXTEXTURESIZE = 0;

	public static int calculateMinimumTopUser(Activity context) {
		int finalheight = 0;
		// Screen height minus two vertical margins and the title bar, giving the space left for
		// rows.
		finalheight = getScreenHeight(context) - 2 * context.getResources().getDimensionPixelSize(ResourceUtils.getResId(context, "dimen", "wemeBasicLayoutVerticalMaring")) - context.getResources().getDimensionPixelSize(ResourceUtils.getResId(context, "dimen", "wemeTitlebarHeight"));

		int divisor = context.getResources().getDimensionPixelSize(ResourceUtils.getResId(context, "dimen", "wemeNewFriendsSpecialItemHeight"));
		int result = finalheight / divisor;
		int mode = finalheight % divisor;

		// A row is dropped when the leftover is under two thirds of a row. For example, 990 px
		// with 150 px rows gives 6 rows and 90 px over; 90 is below 100, so 5 rows remain.
		if (mode < divisor * 2.0f / 3) {
			result -= 1;
		}

		// The result never falls below the configured wemeTopFriendsShowNumber.
		result = Math.max(context.getResources().getInteger(ResourceUtils.getResId(context, "integer", "wemeTopFriendsShowNumber")), result);

		return result;
	}

	public static boolean checkNetworkAndPrompts(Context context) {
		// 如果传递的context为空 则不判断直接返回［true］
		if (context == null) {
			return true;
		}

		boolean b = isNetworkOk(context);
		if (!b) {
			// The tip appears only when offline; the return value is isNetworkOk's answer either
			// way.
			WindowHelper.showTips(context, "信号不见了，请检查网络");
		}
		return b;
	}

	/**
	 * 复制文本内容到剪切板
	 * @param context
	 * @param copytext 复制的内容
	 */
	public static void copyText2Clipboard(Context context, String copytext) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(copytext);
	}

	/**
	 * 获取图片的绝对路径
	 *
	 * @param activity
	 * @param uri
	 * @return
	 */
	public static String getAbsoluteImagePath(Activity activity, Uri uri) {
		String imagePath = "";
		String[] proj = {MediaStore.Images.Media.DATA};
		// managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
		// here.
		Cursor cursor = activity.managedQuery(uri, proj, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				imagePath = cursor.getString(column_index);
			}
		} else {
			// With no cursor or no row, the URI's own path is used, which suits file URIs.
			imagePath = uri.getPath();
		}
		return imagePath;
	}

	/**
	 * 判断自背景是否在顶端
	 */
	public static boolean getAppIsTop(Context context) {
		boolean result = false;
		if (context != null) {
			String packageName = context.getPackageName();
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the single most recent task is examined; the result is true when its top
			// activity belongs to this package.
			for (RunningTaskInfo runningTaskInfo : am
					.getRunningTasks(1)) {
				if (runningTaskInfo.topActivity.getPackageName()
						.equals(packageName)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 获得屏幕密度dpi
	 */
	public static int getDensityDpi(Context context) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
	}

	/**
	 * 获取手机设备号
	 *
	 * @param context
	 * @return String
	 */
	public static String getDeviceId(Context context) {
		String device_id = "";
		TelephonyManager mobile = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Tries three sources in order and stops at the first non-empty one: the telephony device
		// id, the Wi-Fi MAC address, then the wlan0 address file.
		device_id = mobile.getDeviceId();

		if (device_id == null || device_id.length() == 0) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null) {
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null) {
					device_id = info.getMacAddress();
				}
			}
			if (device_id == null || device_id.length() == 0) {
				InputStreamReader ir = null;
				LineNumberReader input = null;
				try {
					// Only the first line of the command output is used, trimmed; an IOException
					// leaves device_id as it was.
					java.lang.Process pp = Runtime.getRuntime()
							.exec("cat /sys/class/net/wlan0/address");
					ir = new InputStreamReader(pp.getInputStream());
					input = new LineNumberReader(ir);

					String str = input.readLine();
					if (str != null) {
						device_id = str.trim();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				} finally {
					if (ir != null) {
						try {
							ir.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (input != null) {
						try {
							input.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			}
		}
		// Returns an empty string rather than null when every source failed.
		if (device_id == null)
			return "";
		return device_id;
	}

	/**
	 * Returns the logical density scale, such as 2.0 on a 320 dpi screen, or 0 for a null
	 * activity.
	 */
	public static float getDeviceTargetDensity(Activity activity) {
		if (activity == null) {
			return 0;
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * 获取当前IP和GATEWAY
	 *
	 * @param context - {@link Context}
	 * @return
	 */
	public static String[] getIPAddress(Context context) {
		// Index 0 holds the Wi-Fi IP and index 1 the gateway, both as dotted strings; both stay
		// empty when there is no WifiManager.
		String[] networkInfo = new String[2];
		networkInfo[0] = "";
		networkInfo[1] = "";

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {

			DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

			networkInfo[0] = Formatter.formatIpAddress(dhcpInfo.ipAddress);
			networkInfo[1] = Formatter.formatIpAddress(dhcpInfo.gateway);
		}
		return networkInfo;
	}

	/** get the input method status */
	public static boolean getInputState(Context context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive without a view reports whether any view is currently active in the input
		// method.
		return inputMethodManager.isActive();
	}

	public static int getListViewHeight(ListView listView) {
		if (listView == null) {
			return 0;
		}
		// The height is the bottom edge of the last laid-out child plus one divider, so only
		// children currently on screen count; no children gives 0.
		int height = 0;
		if (listView.getChildCount() > 0) {
			View childView = listView.getChildAt(listView.getChildCount() - 1);
			if (childView != null) {
				height = childView.getBottom() + listView.getDividerHeight();
			}
		}
		return height;
	}

	public static int[] getListViewHeights(ListView listView) {
		// Element 0 is the bottom of the list's visible rectangle in screen coordinates, and
		// element 1 is the content bottom worked out as in getListViewHeight; both are 0 for a
		// null or empty list.
		int[] heights = new int[2];
		if (listView != null && listView.getChildCount() > 0) {
			Rect listRect = new Rect();
			listView.getGlobalVisibleRect(listRect);
			heights[0] = listRect.bottom;
			View childView = listView.getChildAt(listView.getChildCount() - 1);
			if (childView != null) {
				heights[1] = childView.getBottom() + listView.getDividerHeight();
			} else {
				heights[1] = 0;
			}
		} else {
			heights[0] = 0;
			heights[1] = 0;
		}
		return heights;
	}

	/**
	 * 获取当前显卡对纹理的最大支持大小
	 */
	public static int getMaxTextureSize() {
		if (MAXTEXTURESIZE == 0) {
			int[] temp = new int[1];
			int attemptObject = 0;
			// Asks up to five times and keeps the first positive answer. The query reads the
			// calling thread's GL context, so without one it can stay 0 and fall back to 4096.
			while (attemptObject < 5) {
				GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, temp, 0);
				if (temp[0] > 0) {
					MAXTEXTURESIZE = temp[0];
					break;
				}
				attemptObject++;
			}
			if (MAXTEXTURESIZE == 0) {
				MAXTEXTURESIZE = 4096;
			}
		}
		return MAXTEXTURESIZE;
	}

	/**
	 * 得到包信息
	 *
	 * @param context
	 * @return
	 */
	public static String getPackageVersionName(Context context) {
		String versionNumber = "";
		PackageManager pkManager = context.getPackageManager();
		if (pkManager != null) {
			try {
				PackageInfo pkInfo = pkManager.getPackageInfo(
						context.getPackageName(), 0);
				if (pkInfo != null) {
					versionNumber = pkInfo.versionName;
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionNumber;
	}

	public static int getScreenHeight(Activity context) {
		int version = Build.VERSION.SDK_INT;
		if (context == null || context.isFinishing()) {
			return 0;
		}
		// Below API 13 the older Display.getHeight is used; otherwise getSize, which leaves out
		// system decorations such as the navigation bar.
		if (version < 13) {
			return context.getWindowManager().getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			context.getWindowManager().getDefaultDisplay().getSize(point);
			return point.y;
		}
	}

	public static int getScreenWidth(Activity context) {
		int version = Build.VERSION.SDK_INT;
		// The null and finishing guard and the API 13 split match getScreenHeight.
		if (context == null || context.isFinishing()) {
			return 0;
		}
		if (version < 13) {
			return context.getWindowManager().getDefaultDisplay().getWidth();
		} else {
			try {
				Method method = null;
				Point point = new Point();
				Display defaultDisplay = context.getWindowManager()
						.getDefaultDisplay();

				// getSize is called through reflection here, and any failure makes the method
				// return 0.
				method = defaultDisplay.getClass().getDeclaredMethod("getSize",
						Point.class);
				method.invoke(defaultDisplay, point);
				return point.x;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
	}

	/**
	 * 获得屏幕宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Unlike the Activity overload, this reads the resources' DisplayMetrics and needs no
		// window.
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.widthPixels; // 屏幕宽度（像素）
	}

	public static int getStatusHeight(Activity activity) {
		Rect rect = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		// Once the window is laid out, the top of the decor view's visible frame equals the status
		// bar height; before layout it is 0.
		int statusHeight = rect.top;
		if (statusHeight == 0) {
			try {
				// As a fallback, the internal status_bar_height dimen id is read by reflection and
				// converted to pixels; any failure in the catches leaves 0.
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimen = dimenClass.newInstance();
				int dimenId = Integer.parseInt(dimenClass
						.getField("status_bar_height").get(dimen)
						.toString());
				statusHeight = activity.getResources().getDimensionPixelSize(dimenId);
				return statusHeight;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusHeight;
	}

	public static String getTopActivtyName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfoList = activityManager
				.getRunningTasks(1);
		// Returns the top activity's class name from the most recent task, or null when the task
		// list is null or empty.
		if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
			RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
			return runningTaskInfo.topActivity.getClassName();
		} else {
			return null;
		}
	}

	/**
	 * 回到手机的主界面
	 *
	 * @param context
	 */
	public static void goHome(Context context) {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		// Starting the home screen's main activity moves the app to the background without
		// finishing any of its activities.
		context.startActivity(i);
	}

	/**
	 * 判断触摸的时候是否在改view的范围内
	 * @param view
	 * @param ev
	 * @return
	 */
	public static boolean inRangeOfView(View view, MotionEvent ev) {
		int[] location = new int[2];
		// Raw touch coordinates are compared with the view's rectangle on screen. Edges count as
		// inside, so a touch exactly at x + width returns true.
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getRawX() < x
				|| ev.getRawX() > (x + view.getWidth())
				|| ev.getRawY() < y
				|| ev.getRawY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}

	public static void inputMethodHide(Activity context){
		if(null!=context){
			// peekDecorView does not create a decor view just to hide the keyboard; when none
			// exists, the call below returns at once.
			View v=context.getWindow().peekDecorView();
			inputMethodHide(context,v);
		}
	}
	/** hide input method */
	public static void inputMethodHide(Context context, View view) {
		// Hiding works through the view's window token, so a detached view or a null context
		// returns silently.
		if (view == null || null == view.getWindowToken() || null == context)
			return;
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 显示软键盘
	 *
	 * @param context
	 * @param view
	 */
	public static void inputMethodShow(Context context, View view) {
		inputMethodShow(context, view, false);
	}

	/**
	 * show input method; it makes the view focusable itself, so callers
	 * needn't call "view.setFocusable(true); view.setFocusableInTouchMode(true)".
	 * Does nothing in landscape orientation.
	 *
	 * @param context
	 * @param view
	 */
	public static void inputMethodShow(Context context, View view,
									   boolean isSendEditText) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		Configuration cf = context.getResources().getConfiguration();
		int ori = cf.orientation;
		// toggleSoftInput flips the current state, so calling this while the keyboard is already
		// open closes it.
		if (ori != Configuration.ORIENTATION_LANDSCAPE) {
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 弹出软键盘
	 *
	 * @param context
	 * @param view
	 */
	public static void inputMethodShow(Context context, View view,
									   boolean isSendEditText, boolean isDirect) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Unlike the three-argument form, this ignores orientation. It toggles with SHOW_FORCED
		// and then asks showSoftInput to show on the view that was just focused.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public static void inputMethodShow(Context context, boolean isDirect) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only toggles the keyboard for the current window; no view is focused first.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取是否是耳机
	 *
	 * @return true-耳机 false-外放
	 */
	public static boolean isHeadphone(Context context) {
		// Defaults to false, meaning loudspeaker, when the value was never stored.
		return PreferencesUtils.getBooleanValue(context,
				"is_headphone_sound", false);
	}

	/**
	 * 判断是否是横屏
	 *
	 * @param context
	 * @return
	 */
	public static boolean isLandscape(Context context) {
		if (null == context)
			return false;
		Configuration mConfiguration = context.getResources()
				.getConfiguration();
		return mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 是否需要声音提示
	 *
	 * @param context
	 */
	public static boolean isNeedShowVoice(Context context) {
		String result = PreferencesUtils.getStringValue(context,
				"is_message_show", "");
		// The switch is kept per user. The feature is off only when the stored value equals the
		// current user id followed by "ok", as in "1234ok" for user 1234; any other stored value
		// means it is on.
		if (CharHelper.isNull(result)
				|| !(String.valueOf(UserHelper.getUserid(context)) + "ok")
				.equals(result)) {
			return true;
		}
		return false;
	}

	public static boolean isNeedShowVoiceBySession(Context context) {
		String result = PreferencesUtils.getStringValue(context,
				"is_message_show_session", "");
		// Same per-user marker test as isNeedShowVoice, under its own key.
		if (CharHelper.isNull(result)
				|| !(String.valueOf(UserHelper.getUserid(context)) + "ok")
				.equals(result)) {
			return true;
		}
		return false;
	}

	/**
	 * 是否需要振动
	 *
	 * @param context
	 */
	public static boolean isNeedVibrate(Context context) {
		String result = PreferencesUtils.getStringValue(context,
				"is_voice_show", "");
		// Same per-user marker test as isNeedShowVoice, under the vibration key.
		if (CharHelper.isNull(result)
				|| !(String.valueOf(UserHelper.getUserid(context)) + "ok")
				.equals(result)) {
			return true;
		}
		return false;
	}

	public static boolean isNeedVibrateBySession(Context context) {
		String result = PreferencesUtils.getStringValue(context,
				"is_voice_show_session", "");
		// Same per-user marker test, under the session vibration key.
		if (CharHelper.isNull(result)
				|| !(String.valueOf(UserHelper.getUserid(context)) + "ok")
				.equals(result)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断网络状态
	 *
	 * @param context
	 * @return boolean
	 * <br>
	 *         说明: true 有网络 false 没有网络<br>
	 */
	public static boolean isNetworkOk(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is checked; a network that is still connecting counts as
		// offline.
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		if (info == null)
			return false;

		return info.isConnected();
	}

	public static String isShowMessage(Context context) {
		PreferencesUtils.getStringValue(context,
				"is_message_need_show_type", "");
		return "0";
	}

	public static Boolean isSystemSnapshotOk() {
		// Tells whether the screencap binary exists at its system path.
		File systemExist = new File("/system/bin/screencap");
		if (systemExist.exists()) {
			return true;
		}
		return false;
	}

	public static void playMusic(Context context, int resoureId) {
		// Each call makes a new player that releases itself in the completion listener, so
		// overlapping calls play at the same time and no caller holds the player.
		MediaPlayer mPlayer = MediaPlayer.create(context, resoureId);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.start();
		mPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				player.reset();
				player.release();
			}

		});
	}

	/**
	 * 回复的时候，用到输入法。调用@param isSendEditText 为true
	 *
	 * @param context
	 * @param view
	 */
	public static void replyInputMethodShow(Context context, View view) {
		inputMethodShow(context, view, true);
	}

	public static int screenDpToPx(Context context, float dpValue) {
		if (context == null) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, so positive values round to the nearest pixel; for example,
		// 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int screenPxToDp(Context context, float pxValue) {
		if (context == null) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		// The inverse of screenDpToPx with the same rounding; for example, 5 px at density 1.5
		// gives (int)(3.33 + 0.5) = 3 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 模拟 发送退格键 这样自定义键盘就可以点击回删
	 *
	 * @param editText
	 */
	public static void simulateBackspacePressed(EditText editText) {
		// Only a key-down event is sent; EditText handles KEYCODE_DEL on key down, removing the
		// character before the cursor.
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL));
	}

	/**
	 * 触发震动
	 *
	 * @param context
	 * @param delayMs 开始震动前的等待时间
	 * @param sleepMs 震动的时间
	 */
	public static void startShaking(Context context, int delayMs, int sleepMs) {
		if (context != null) {
			Vibrator vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null)
				vibrator.vibrate(new long[]{delayMs, sleepMs}, -1);
		}
	}

	/**
	 * 产生vguid
	 * @return
	 */
	public static String uuidCreate() {
		// A random double is joined with a random UUID before hashing, so the hash input differs
		// on every call.
		String source = String.valueOf(Math.random())
				+ UUID.randomUUID().toString();
		return CharHelper.getMd5Str(source);
	}
}
