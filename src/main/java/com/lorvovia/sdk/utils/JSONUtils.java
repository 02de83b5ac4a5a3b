package com.lorvovia.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON助手
 */
public class JSONUtils {

	/**
	 * The object the text holds; null when the text is null or not a JSON object.
	 */
	public static JSONObject getJSONByString(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}
}
