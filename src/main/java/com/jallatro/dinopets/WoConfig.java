/*
 * Reads one key from a properties file bundled in the app's assets, loading the whole file again
 * on every call, so nothing is cached between calls.
 */
package com.jallatro.dinopets;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings that ship with the app in assets/woconfig.properties, read by key; "" when a key is not
 * there.
 */
public class WoConfig {
	static final String FILE_NAME = "woconfig.properties";

	public String getValue(String key, Context context) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(FILE_NAME);
			properties.load(in);
			in.close();
		} catch (IOException e) {
			// When the file cannot be opened or read, the error is logged and the still-empty
			// Properties makes every key return the "" default below.
			Log.e("WoConfig", "cannot read " + FILE_NAME, e);
		}
		return properties.getProperty(key, "");
	}
}
