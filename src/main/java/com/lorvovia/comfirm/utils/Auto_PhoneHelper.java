/*
 * Static Android helpers for the device and its UI: showing and hiding the soft keyboard, reading
 * screen size, density and status bar height, checking the network and the foreground task,
 * reading manifest meta-data and the version name, and building device identifiers. Each method
 * takes the Context, Activity or View it works on. The only shared state is MAXTEXTURESIZE, which
 * getMaxTextureSize fills once and then reuses. getDeviceId falls back to getDeviceMAC,
 * inputMethodHide(Activity) hands its decor view to the Context/View overload, and getDeiveType is
 * built on isPad.
 */
package com.lorvovia.comfirm.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 手机工具助手
 * <p>
 * PhoneHelper常用方法
 */
public class Auto_PhoneHelper {
    /**
     * PAD and PHONE are the two strings that getDeiveType can return.
     */
    private static final String PAD = "pad";
    private static final String PHONE = "phone";
    /**
     * Cached OpenGL maximum texture size, where 0 means it has not been queried yet. It is public
     * and writable, so whatever value is stored here is what getMaxTextureSize returns.
     */
    public static int MAXTEXTURESIZE = 0;

    /**
     * 输入法隐藏
     */
    public static void inputMethodHide(Activity activity) {
        if (activity != null) {
            // peekDecorView returns null if the decor view has not been created yet. The
            // Context/View overload then returns without doing anything, as it also does when the
            // view has no window token, so calling this before the window exists has no effect.
            inputMethodHide(activity, activity.getWindow().peekDecorView());
        }
    }

    /**
     * Calls the three-argument overload, which focuses the view and toggles the keyboard only when
     * the device is not in landscape.
     */
    public static void replyInputMethodShow(Context context, View contentView) {
        inputMethodShow(context, contentView, true);
    }

    /**
     * Hit test in screen coordinates that compares the raw pointer position with the view's
     * on-screen bounds, with the edges counted as inside. Example: a view at (100, 200) of size
     * 50x40 returns true for rawX from 100 to 150 and rawY from 200 to 240.
     */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y
                || ev.getRawY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * 显示软键盘
     */
    public static void inputMethodShow(Context context, View contentView) {
        inputMethodShow(context, contentView, false);
    }

    /**
     * 非横屏时弹出软键盘
     */
    public static void inputMethodShow(Context context, View contentView,
                                       boolean needRecreation) {
        // 操作输入法控制隐藏和弹出
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the view is
        // still focused, but the keyboard is not toggled.
        boolean isLandscape = context.getResources().getConfiguration().orientation == 2;
        if (!isLandscape) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput switches the current keyboard state, so if the keyboard is already
            // visible this call can hide it.
            inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Focuses the view, toggles the keyboard with a forced show and an implicit-only hide flag,
     * and then also asks showSoftInput to show the keyboard for this view.
     */
    public static void inputMethodShow(Context context, View contentView,
                                       boolean hide, boolean reflush) {
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(contentView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 切换软键盘的显示与隐藏
     */
    public static void inputMethodShow(Context context, boolean isShow) {
        // 操作输入法控制隐藏和弹出
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the current keyboard state instead of setting a target state, so the result
        // depends on whether the keyboard is already showing.
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returns true when the top activity of the most recent task belongs to this app's package,
     * and false for a null context or when no task matches. getRunningTasks(1) asks for at most
     * one task.
     */
    public static boolean getAppIsTop(Context context) {
        if (context == null)
            return false;
        String packagename = context.getPackageName();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager
                .getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : rti) {
            if (runningTaskInfo.topActivity.getPackageName().equals(
                    packagename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the class name of the top activity in the most recent task, so the context must not be
     * null.
     */
    public static String getTopActivtyName(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager
                .getRunningTasks(1);
        // Returns null when getRunningTasks returns null or an empty list.
        if (rti != null && !rti.isEmpty()) {
            return rti.get(0).topActivity.getClassName();
        } else {
            return null;
        }
    }

    /**
     * Starts the home screen with an ACTION_MAIN intent in the CATEGORY_HOME category.
     */
    public static void goHome(Context context) {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(mHomeIntent);
    }

    /**
     * Returns "pad" for extra-large screen layouts and "phone" for every other layout.
     */
    public static String getDeiveType(Context context) {
        return isPad(context) ? PAD : PHONE;
    }

    /**
     * 从配置文件中获取应用信息的值
     */
    private static Bundle getAppMetaData(Context ctx) throws PackageManager.NameNotFoundException {
        // GET_META_DATA is needed for metaData to be filled. metaData is null when the application
        // has no meta-data entries, and a NameNotFoundException reaches the caller.
        return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }

    /**
     * Returns null when the lookup fails, when there is no meta-data bundle, when the key is
     * absent, or when the stored value is not a string.
     */
    public static String GetAppMetaStrData(Context context, String key) {
        String value = null;
        try {
            Bundle bundle = getAppMetaData(context);
            if (bundle != null) {
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isPad(Context context) {
        // Masks the screen-size bits and compares them with XLARGE. Example: a LARGE layout gives
        // size 3, and 3 >= 4 is false, so such a device is classed as a phone.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The default is true only when the meta-data bundle is missing or the lookup throws. When the
     * bundle exists but the key is absent, getBoolean returns false.
     */
    public static boolean isEnabled(Context context, String key) {
        boolean value = true;
        try {
            Bundle bundle = getAppMetaData(context);
            if (bundle != null) {
                value = bundle.getBoolean(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 隐藏键盘
     */
    public static void inputMethodHide(Context context, View v) {
        // A null window token means the view is not attached to a window, so the method returns
        // quietly.
        if (context == null || v == null || v.getWindowToken() == null) {
            return;
        }

        // 隐藏键盘
        InputMethodManager inputmanger = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard no matter how it was shown.
        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 检测网络并显示对话框
     */
    public static boolean checkNetworkAndPrompts(Context context) {
        // A null context counts as connected, and no tip is shown. The prompt appears only when
        // isNetworkOk reports false.
        boolean value = true;
        if (context != null) {
            value = isNetworkOk(context);
            if (!value) {
                Auto_WindowHelper.showTips(context, "信号不见了，请检查网络");
            }
        }
        return value;
    }

    /**
     * 是否有网络
     */
    public static boolean isNetworkOk(Context context) {
        // A null context counts as connected. With no active network, or one that is not
        // connected, the result is false.
        boolean value = true;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            value = (network != null) ? network.isConnected() : false;
        }
        return value;
    }

    /**
     * 像素转换成DIP大小
     */
    public static int screenPxToDp(Context context, float px) {
        int dp = 0;
        if (context != null) {
            Resources res = context.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            // Adding 0.5 before the cast truncates, which rounds half up. Example: 75 px at
            // density 2.0 gives 37.5 + 0.5 = 38 dp. A null context returns 0.
            dp = (int) (px / metrics.density + 0.5f);
        }
        return dp;
    }

    /**
     * DIP大小转换成像素
     */
    public static int screenDpToPx(Context context, float dp) {
        int px = 0;
        if (context != null) {
            Resources res = context.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            // Same rounding as screenPxToDp. Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
            // A null context returns 0.
            px = (int) (dp * metrics.density + 0.5f);
        }
        return px;
    }

    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        // The new DisplayMetrics is replaced at once by the resources' metrics, so the width
        // follows the current orientation of those metrics.
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth(Activity activity) {
        int screenWidth = 0;
        if (activity != null && !activity.isFinishing()) {
            // Returns 0 for a null or finishing activity. Below HONEYCOMB_MR2 it uses
            // Display.getWidth. Otherwise it calls getSize through reflection, and if that call
            // fails the stack trace is printed and the width stays 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            } else {
                try {
                    Point size = new Point();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Method mt = display.getClass().getDeclaredMethod("getSize", Point.class);
                    mt.invoke(display, size);
                    screenWidth = size.x;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return screenWidth;
    }

    /**
     * 获取屏幕高度(像素)
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取屏幕高度(像素)
     */
    public static int getScreenHeight(Activity activity) {
        int screenHeight = 0;
        if (activity != null && !activity.isFinishing()) {
            // 13 is HONEYCOMB_MR2, the same threshold as the width overload. Here getSize is
            // called directly, with no catch around it.
            if (Build.VERSION.SDK_INT < 13) {
                screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            } else {
                Point point = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(point);
                screenHeight = point.y;
            }
        }
        return screenHeight;
    }

    /**
     * 是否打开输入法
     */
    public static boolean getInputState(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether a view in this app is active for the input method, which can
        // be true even when the keyboard is not visible.
        return imm.isActive();
    }

    /**
     * 检测系统是否有内置截屏应用
     */
    public static Boolean isSystemSnapshotOk() {
        // Checks only that the file exists at that path, not that it can be run.
        Boolean result = true;
        File file = new File("/system/bin/screencap");
        if (!file.exists()) {
            result = false;
        }
        return result;
    }

    /**
     * 播放音频资源
     */
    public static void playMusic(Context context, int id) {
        // create returns a player that is already prepared. The completion listener resets and
        // releases it, so each call plays the sound once and frees its own player when playback
        // ends. Setting arg0 to null clears only the local parameter.
        MediaPlayer mp1 = MediaPlayer.create(context, id);
        mp1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 起始并准备运行时播放
        mp1.start();
        mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {

                arg0.reset();
                arg0.release();
                arg0 = null;
            }
        });

    }

    /**
     * 开始震动
     */
    public static void startShaking(Context context, int time1, int time2) {
        if (context != null) {
            Vibrator mVibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            if (mVibrator != null) {
                // The pattern is {delay, vibrate} in milliseconds, and repeat -1 plays it once.
                // Example: (0, 300) vibrates at once for 300 ms.
                mVibrator.vibrate(new long[]{time1, time2}, -1);
            }
        }
    }

    /**
     * 返回当前应用程序版本名versionName
     */
    public static String getPackageVersionName(Context context) {
        // Returns "" when there is no PackageManager or the lookup fails. It can return null if
        // the package defines no versionName.
        String version = "";
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    version = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        pm = null;
        return version;
    }

    /**
     * 获取屏幕密度
     */
    public static int getDensityDpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = context.getResources().getDisplayMetrics();
        // The new DisplayMetrics is replaced by the resources' metrics, and densityDpi is taken
        // from them.
        return metrics.densityDpi;

    }

    /**
     * 获取当前App屏幕密度(与手机出厂密度相关)
     */
    public static float getDeviceTargetDensity(Activity context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics of the default display through the WindowManager and returns its
        // density scale factor. A null activity returns 0.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * 获取手机状态栏高度
     */
    public static int getStatusHeight(Activity activity) {
        int statusHeight = 0;
        Rect rect = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        // rect.top of the visible frame gives the status bar height once the window has been laid
        // out. When it is 0, the fallback below reads the framework dimension instead.
        statusHeight = rect.top;
        if (0 == statusHeight) {
            Class<?> dimenClass;
            try {
                // Uses reflection to read the status_bar_height field of the internal dimen class
                // and turns that resource id into pixels. Any of the listed exceptions prints a
                // trace and leaves the height at 0.
                dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                int dimenId = Integer.parseInt(dimenClass
                        .getField("status_bar_height").get(dimen)
                        .toString());
                statusHeight = activity.getResources().getDimensionPixelSize(dimenId);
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

    /**
     * 模拟按下backspace键
     */
    public static void simulateBackspacePressed(EditText editText) {
        // Sends only a key-down event for DEL, with no matching key-up, so each call is one delete
        // keystroke.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL));
    }

    /**
     * listview高度
     */
    public static int getListViewHeight(ListView listView) {
        // Height is the bottom of the last laid-out child plus one divider height, in list
        // coordinates. Rows outside the current layout are not counted. Example: last bottom 600
        // and divider 2 give 602. A null list or one with no children returns 0.
        if (listView == null || listView.getChildCount() <= 0) {
            return 0;
        }

        int childHeight = 0;
        int childCount = listView.getChildCount();
        View lastChild = listView.getChildAt(childCount - 1);
        if (lastChild != null) {
            childHeight = lastChild.getBottom() + listView.getDividerHeight();
        }
        return childHeight;
    }

    /**
     * listview的上下的高度
     */
    public static int[] getListViewHeights(ListView listView) {
        if (listView == null || listView.getChildCount() <= 0) {
            return new int[]{0, 0};
        }

        // Index 0 is the bottom of the list's visible rect in global coordinates. Index 1 is the
        // same value that getListViewHeight computes.
        int[] childHeights = new int[2];
        Rect outRect = new Rect();
        listView.getGlobalVisibleRect(outRect);
        childHeights[0] = outRect.bottom;

        int childCount = listView.getChildCount();
        View lastChild = listView.getChildAt(childCount - 1);
        if (lastChild != null) {
            childHeights[1] = lastChild.getBottom() + listView.getDividerHeight();
        } else {
            childHeights[1] = 0;
        }

        return childHeights;
    }

    /**
     * Reads the DATA column of the first row returned by managedQuery, whose cursor the Activity
     * manages. When there is no cursor or it is empty, the method returns uri.getPath().
     * getColumnIndexOrThrow throws if the DATA column is missing.
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};

        // 好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = context.managedQuery(uri, proj, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // 按我个人理解 这个是获得用户选择的图片的索引值
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            // 最后根据索引值获取图片路径
            if (cursor.getCount() > 0) {
                imagePath = cursor.getString(column_index);
            }
        } else {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * 获取opengl最大纹理尺寸
     */
    public static int getMaxTextureSize() {
        // Queries GL_MAX_TEXTURE_SIZE up to five times and stops at the first positive value. If
        // every try leaves 0, it stores 4096. Because that fallback is cached, later calls never
        // query again.
        if (MAXTEXTURESIZE == 0) {
            int[] maxTextureSize = new int[1];
            for (int index = 0; index < 5; index++) {
                GLES10.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
                if (maxTextureSize[0] > 0) {
                    MAXTEXTURESIZE = maxTextureSize[0];
                    break;
                }
            }
            if (MAXTEXTURESIZE == 0) {
                MAXTEXTURESIZE = 4096;
            }
        }
        return MAXTEXTURESIZE;
    }

    /**
     * 获取wifi下ip地址
     *
     * @param context
     * @return IPAddress.gateway
     */
    public static String[] getIPAddress(Context context) {
        String[] addresses = new String[2];
        addresses[0] = "";
        addresses[1] = "";
        WifiManager wifi_service = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi_service == null) {
            return addresses;
        }
        DhcpInfo dhcpInfo = null;
        dhcpInfo = wifi_service.getDhcpInfo();
        addresses[0] = Formatter.formatIpAddress(dhcpInfo.ipAddress);
        addresses[1] = Formatter.formatIpAddress(dhcpInfo.gateway);
        return addresses;
    }

    /**
     * 获取Mac地址
     */
    public static String getDeviceMAC(Context context) {
        // Tries the WifiInfo MAC first. If that is null or empty, it reads the first trimmed line
        // of the wlan0 address file through a shell cat. If the value is still null, it uses the
        // constant "0123456789". An empty string from the first step, with no line read, stays "".
        String macSerial = null;
        WifiManager wifimanage = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);//获取wifi管理服务
        WifiInfo info = null;
        if (wifimanage != null) {
            info = wifimanage.getConnectionInfo();
        }
        if (info != null) {
            macSerial = info.getMacAddress();
        }
        if (macSerial == null || macSerial.length() == 0) {
            InputStreamReader ir = null;
            LineNumberReader input = null;
            try {
                Process pp = Runtime.getRuntime().exec(
                        "cat /sys/class/net/wlan0/address");
                ir = new InputStreamReader(pp.getInputStream());
                input = new LineNumberReader(ir);
                String str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each reader is closed separately, so a failure while closing one does not stop
                // the other from being closed.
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (macSerial == null) {
            macSerial = "0123456789";
        }

        return macSerial;
    }

    public static String getDeviceId(Context context) {
        // Falls back to getDeviceMAC when the telephony id is null or empty. Because getDeviceMAC
        // never returns null, this method does not return null either.
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = getDeviceMAC(context);
        }
        return deviceId;
    }
}
