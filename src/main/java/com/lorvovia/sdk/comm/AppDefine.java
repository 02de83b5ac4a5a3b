/*
 * Holds the SDK's shared constants: version numbers, server base addresses, activity request
 * codes, string separators, sort values, image sizes and intent keys. Several URLs are built by
 * joining the base address with the product version, so changing DEFINE_APP_PRODUCT_VERSION
 * changes them too. Two helpers prefix strings with the application's package name.
 */
package com.lorvovia.sdk.comm;

import android.content.Context;

public class AppDefine {
	
    public static final Boolean DEFINE_APP_LOG_DEBUG_ENABLE = true;
	public static final String DEFINE_APP_PRODUCT_VERSION = "1.3.0"; /////// 外部版本号
	public static final String DEFINE_APP_VERSION_UPDATE_URL = "http://sdk-host.example/1.3.0/apk/version.txt";
	/**
	 * This is an alias of the product version, so the two can never differ.
	 */
	public static final String DEFINE_APP_OUTER_VERSION = DEFINE_APP_PRODUCT_VERSION; /////// 外部版本号
	public static final Integer DEFINE_APP_VERSION = 200; /////// 内部打包版本号
	public static final String DEFINE_ANDROID_APP_MARKET_SIGNATURE = "00000000"; //不能为空
	public static final int DEFINE_ANDROID_APP_VERSION_SNAPSHOT_APK = 11;
    private static final String DEFINE_URL_HTTP_DNS = "http://sdk-host.example/"; //开发者服务器地址
	/**
	 * This is the base address with the product version and a trailing slash appended, for example
	 * ending in "1.3.0/".
	 */
	public static final String DEFINE_URL_HTTP_DNS_EX = DEFINE_URL_HTTP_DNS + DEFINE_APP_PRODUCT_VERSION + "/";
	public static final String URL = "http://203.0.113.10:8888/GameServer/android_post/";
	public static final String BROWSER_GOTO_CHAT_WINDOW = "GOTO_HomeActivity_HomeFragment";
	public static final String DEFINE_WEME_INVITE_FOR_PERSONAL = DEFINE_URL_HTTP_DNS + "p/";
	public static final String DEFINE_WEME_INVITE_FOR_GROUP = DEFINE_URL_HTTP_DNS + "g/";
	public static final String DEFINE_WEME_MESSAGE_CRY_DES_KEY = "00000000"; //不能为空
	/**
	 * This field is not final, so unlike its neighbors it can be reassigned at runtime.
	 */
	public static String DEFINE_APP_GAME_FROM = "com.jzwl.xproject"; //不能为空，约定来源软件ID
	public static final String DEFINE_USER_GAME_LEVEL  = "";
	/**
	 * These four request codes are consecutive and distinct, so result handlers can tell photo
	 * sources apart.
	 */
	public static final int PHOTO_PICKED_WITH_SRC_DATA = 3000;
	public static final int PHOTO_PICKED_WITH_DATA = 3001;
	public static final int PHOTO_CAMERA_WITH_DATA = 3002;
	public static final int PHOTO_PICKED_MYSELFT_CROP_WITH_DATA = 3003;
	// 用于显示路由时候的拼接字符
	public static final String DEFINE_STRING_SPLITER = "____";
	// 用于网络传输字符串分割
	public static final String DEFINE_STRING_SPLITER_A = "a___a";
	// 用于清空剪切板的callbackName
	public static final String CALLBACKNAME = "topicPulishInput";
	// 用于关注我的weibo名字
	public static final String ATTENTION_ME_WEIBO_NAME = "sample_account";
	// 用于message的topmost值
	public static final int DEFINE_MESSAGE_TOPMOST_POS = 90;
	// 用于message的普通排序的value
	public static final Integer DEFINE_MESSAGE_SORT_BY_NORMAL = 80;
	/**
	 * This has the same versioned prefix as DEFINE_URL_HTTP_DNS_EX, followed by a fixed page path.
	 */
	public static final String DEFINE_WEME_ABOUT_URL = DEFINE_URL_HTTP_DNS + DEFINE_APP_PRODUCT_VERSION + "/" + "web.x/tmp.x/" + "about.html";
	public static final String DEFINE_WEME_GROUP_ID = "190";
	public static final int TOPICONEIMGSIZE = 258;
	public static final int TOPICLISTIMGSIZE = 77;
	public static final int USERSIZE = 107;
	/**使用channel时，对应关联结构的Entry*/
	public static final String KEY_ENTRY = "com.weme.sdk.KEY_ENTRY";
	public static final String ENTRY_GROUP = "com.weme.sdk.ENTRY_GROUP";
	public static final String ENTRY_SESSION = "com.weme.sdk.ENTRY_SESSION";
	
	/**
	 * The lazy quantifier matches each bracketed run of non-whitespace separately: in "a [smile] b
	 * [ok]" it finds "[smile]" and "[ok]", not one span from the first "[" to the last "]".
	 */
	public static final String emotion_regex = "\\[\\S*?\\]";
	public static final String SHARE_USER_INFO_VERSION = "2_0_4";
	
	public static final String getPrefix(Context context) {
		// The application context's package name is used, so every caller in one app gets the same
		// prefix.
		return context.getApplicationContext().getPackageName();
	}
	
	public static final String addPrefix(Context context, String string) {
        // With a null context the string comes back unprefixed instead of throwing.
        if (context != null) {
            return getPrefix(context) + string;
        }
		return string;
	}
}
