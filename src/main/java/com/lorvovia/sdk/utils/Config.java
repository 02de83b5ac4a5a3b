package com.lorvovia.sdk.utils;

/**
 * 编译配置
 */
public class Config {

	/**
	 * True in a debug build: crashes are then only logged, not recorded for upload (CrashHandler).
	 */
	public static boolean DEBUG = false;
}
