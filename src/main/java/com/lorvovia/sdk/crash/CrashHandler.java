/*
 * Records uncaught exceptions as text traces, installed as the process-wide default handler by
 * init. Each trace either goes through convertErrorMessage, which builds a JSON report, when the
 * network is up, or is appended to a comma-joined cache under the "crashs" preference when it is
 * not. init replays that cache once at startup. Device fields are filled lazily by initData before
 * the first record.
 */
package com.lorvovia.sdk.crash;

import android.content.Context;
import android.os.Build;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.comfirm.utils.Auto_PhoneHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.Config;
import com.lorvovia.sdk.utils.PreferencesUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final SimpleDateFormat LOG_NAME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
	private static CrashHandler sInstance = new CrashHandler();
	/**
	 * Handler that was installed before this one; it is called after recording so the usual crash
	 * handling still runs.
	 */
	private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
	private Context mContext;

	private String equipment_id = "";
	private String source_cp = "";
	private String os = "";
	private String os_type = "";
	private String os_version = "";
	private String sdk_version = "";

	private BeanSimpleUser mBeanSimpleUser;

	private void dumpExceptionToPreference(String trace) {
		dumpExceptionToPreference(trace, false);
	}

	/**
	 * fromCache is true only for the startup replay, so an offline replay returns at once instead
	 * of appending the cache to itself.
	 */
	private void dumpExceptionToPreference(String trace, boolean fromCache) {
		// source_cp stays empty when no user is stored, so initData runs again on every call until
		// one exists.
		if (CharHelper.isEmpty(source_cp)) {
			initData();
		}
		// Nothing is recorded in debug builds.
		if (!CharHelper.isEmpty(trace) && !Config.DEBUG) {
			if (PhoneHelper.isNetworkOk(mContext)) {
				convertErrorMessage(trace);
				// The cache is cleared once its content has been passed to convertErrorMessage.
				PreferencesUtils.setString(mContext, "crashs", "");
			} else {
				if (fromCache) {
					return;
				}
				StringBuffer sb = new StringBuffer();
				String cache = PreferencesUtils.getStringValue(mContext,
						"crashs", "");
				if (!CharHelper.isEmpty(cache)) {
					sb.append(cache).append(",");
				}
				sb.append(trace);
				PreferencesUtils.setString(mContext, "crashs", sb.toString());
			}
		}
	}

	public static CrashHandler getInstance() {
		return sInstance;
	}

	private void initData() {
		equipment_id = android.os.Build.MODEL;
		os_version = android.os.Build.VERSION.RELEASE;
		os = "android";
		os_type = Auto_PhoneHelper.getDeiveType(mContext);
		sdk_version = "1.3.0";
		mBeanSimpleUser = UserHelper.getUser(mContext);
		if (mBeanSimpleUser != null) {
			source_cp = mBeanSimpleUser.getCpId();
		}
	}

	/**
	 * The fields are inserted raw and only the crash entries are escaped by JSONObject.quote.
	 * Splitting on commas turns cached traces into separate array items, e.g. "A,B" becomes
	 * "crash":["A","B"].
	 */
	public String convertErrorMessage(String msg) {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"equipment_id\":");
		sb.append("\"" + equipment_id + "\",");
		sb.append("\"source_cp\":");
		sb.append("\"" + source_cp + "\",");
		sb.append("\"os\":");
		sb.append("\"" + os + "\",");
		sb.append("\"os_type\":");
		sb.append("\"" + os_type + "\",");
		sb.append("\"os_version\":");
		sb.append("\"" + os_version + "\",");
		sb.append("\"sdk_version\":");
		sb.append("\"" + sdk_version + "\",");
		sb.append("\"crash\":[");
		String strCrash[] = msg.split(",");
		for (String crash : strCrash) {
			sb.append(JSONObject.quote(crash));
			sb.append(",");
		}
		// Drops the comma after the last array element.
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]}");
		return sb.toString();
	}

	public void init(Context ctx) {
		// The previous default must be read before it is replaced, or this handler would later
		// delegate to itself.
		mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mContext = ctx.getApplicationContext();
		String crash = PreferencesUtils.getStringValue(mContext, "crashs", "");
		if (!CharHelper.isEmpty(crash)) {
			dumpExceptionToPreference(crash, true);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringBuffer sb = new StringBuffer(ex.toString());
		// This separator is written literally after the message and after each stack frame.
		sb.append("/r/n");
		StackTraceElement[] stackTrace = ex.getStackTrace();
		for (StackTraceElement stack : stackTrace) {
			sb.append(stack.toString());
			sb.append("/r/n");
		}
		Throwable cause = ex.getCause();
		if (null != cause) {
			// Only the cause's frames are added, not its message, and deeper causes are not
			// walked.
			sb.append("Caused by : ");
			stackTrace = cause.getStackTrace();
			for (StackTraceElement stack : stackTrace) {
				sb.append(stack.toString());
				sb.append("/r/n");
			}
		}
		String trace = sb.toString();
		dumpExceptionToPreference(trace);
		ex.printStackTrace();
		if (null != mDefaultCrashHandler) {
			mDefaultCrashHandler.uncaughtException(thread, ex);
		}
	}
}
