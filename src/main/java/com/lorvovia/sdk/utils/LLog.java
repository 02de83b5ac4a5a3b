package com.lorvovia.sdk.utils;

import android.util.Log;

/**
 * The SDK's log. It writes to Android's log; where that log isn't linked (the command-line
 * programs that run the game client on a plain JVM) it writes to standard output.
 */
public class LLog {

	public static void v(String tag, String msg) {
		println(Log.VERBOSE, tag, msg);
	}

	public static void d(String tag, String msg) {
		println(Log.DEBUG, tag, msg);
	}

	public static void i(String tag, String msg) {
		println(Log.INFO, tag, msg);
	}

	public static void w(String tag, String msg) {
		println(Log.WARN, tag, msg);
	}

	public static void e(String tag, String msg) {
		println(Log.ERROR, tag, msg);
	}

	private static void println(int priority, String tag, String msg) {
		try {
			Log.println(priority, tag, String.valueOf(msg));
		} catch (LinkageError e) {
			System.out.println(tag + ": " + msg);
		}
	}
}
