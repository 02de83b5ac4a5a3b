/*
 * Gathers the device id, channel id, model, version code, phone number and carrier a client
 * reports. Each method answers on its own with no shared state, and failures become fallback
 * values wherever the code catches them.
 */
package com.ixtato.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What the client tells the game server about the device. Every method takes a null context:
 * the command-line managers run with none, and a value the context would give is then "" or 0.
 */
public class ClientUtil {

	/**
	 * The device id the server knows the player by: the phone's device id, else Android's id;
	 * with no context (or neither), the first hardware address of this machine.
	 */
	public static String getIMEI(Context context) {
		// Each source is tried only while the id is still null or empty, so the first non-empty
		// answer wins.
		String id = null;
		if (context != null) {
			try {
				// A SecurityException leaves the id null and the lookup goes on to Android's id.
				id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			} catch (SecurityException e) {
				// no phone-state permission: Android's id below
			}
			// An empty string counts as no answer as well as null.
			if (id == null || id.length() == 0) {
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		// Reached with no context too, so without a context the hardware address is always the
		// answer.
		if (id == null || id.length() == 0) {
			id = getHardwareAddress();
		}
		return id;
	}

	/**
	 * Returns "" when no interface has an address or the lookup throws.
	 */
	private static String getHardwareAddress() {
		try {
			// Interfaces are taken in the order the system lists them, and the first one with a
			// non-empty address is used.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (byte b : mac) {
						// %02x writes each byte as two hex digits, negative bytes included: bytes
						// {0x0a, -1} give "0a:ff". The colon goes only between bytes.
						sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The channel id: the application's meta-data APP_ID, 0 when it has none. */
	public static int getAppId(Context context) {
		if (context == null) {
			return 0;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle or key falls through to 0.
			if (info.metaData != null && info.metaData.get("APP_ID") != null) {
				// The value is read through String.valueOf, so a number or a text value both
				// parse; a non-numeric value throws NumberFormatException to the caller, which is
				// not caught here.
				return Integer.parseInt(String.valueOf(info.metaData.get("APP_ID")));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** The phone model; outside Android, the operating system's name. */
	public static String getModel() {
		// Where the Android Build class is missing, reading it throws a LinkageError and the
		// property is used instead.
		try {
			return Build.MODEL;
		} catch (LinkageError e) {
			return System.getProperty("os.name");
		}
	}

	/** The application's version code, 0 with no context. */
	public static int getVserionCode(Context context) {
		if (context == null) {
			return 0;
		}
		try {
			// A package that cannot be found gives 0, as does a missing context.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The SIM's phone number, "" when it is not known. */
	public static String getPhoneNumber(Context context) {
		String number = null;
		if (context != null) {
			try {
				number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			} catch (SecurityException e) {
				// no phone-number permission
			}
		}
		// A null number or a SecurityException both end as "".
		return number == null ? "" : number;
	}

	/**
	 * The SIM's carrier, from its operator code: 1 China Mobile, 2 China Unicom, 3 China
	 * Telecom, 0 another or none.
	 */
	public static int getPhoneNumberType(Context context) {
		if (context == null) {
			return 0;
		}
		// Unlike getIMEI and getPhoneNumber, this lookup catches no SecurityException, so one
		// would reach the caller.
		String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (op == null) {
			return 0;
		}
		// The codes are matched exactly as strings; an empty string or any unlisted code falls
		// through to 0.
		if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")) {
			return 1;
		}
		if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return 2;
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return 3;
		}
		return 0;
	}
}
