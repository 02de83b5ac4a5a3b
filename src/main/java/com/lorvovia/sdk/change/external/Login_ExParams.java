/*
 * Converts the pass-through parameter list between a JSON array string and Login_ExParams objects,
 * each holding id, key, value and icon. parseExParams reads what the server sends, and
 * unParseExParams writes the same shape back, so the two round-trip.
 */
package com.lorvovia.sdk.change.external;

import android.text.TextUtils;

import com.lorvovia.sdk.utils.LLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_ExParams {	
	public int id;
	public String key;
	public String value;
	public String icon;
	/**
	 * 解析服务器下发的透传参数
	 * @param exParams
	 */
	public static List<Login_ExParams> parseExParams(String exParams){
		// Null or empty input gives null, not an empty list.
		if (TextUtils.isEmpty(exParams)) {
			return null;
		}
		JSONArray array;
		List<Login_ExParams> datas = null;
		try {
			array = new JSONArray(exParams);
			// An empty array also gives null, so both empty cases reach the caller as null.
			if (array.length()<=0) {
				return null;
			}else {
				datas = new ArrayList<Login_ExParams>();
			}
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject exObject = array.optJSONObject(i);
				// Entries that are not JSON objects are skipped; missing fields become 0 or an
				// empty string through the opt getters.
				if (exObject==null) {
					continue;
				}
				Login_ExParams one = new Login_ExParams();
				one.id = exObject.optInt("id");
				one.key = exObject.optString("key");
				one.value = exObject.optString("value");
				one.icon = exObject.optString("icon");
				
				datas.add(one);
				
				LLog.i("xxx",one.key+","+one.value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}
	
		
	/**
	 * 储存透传参数
	 * @param exParams
	 */
	public static String unParseExParams(List<Login_ExParams> exParams){
		// Stays null for a null or empty list; otherwise it is rebuilt after each item, e.g. one
		// item with id 3 and key a gives [{"id":3,"key":"a",...}].
		String exParamsStr = null;
		if (exParams==null||exParams.isEmpty()) {
			return exParamsStr;
		}else {
			JSONArray array = new JSONArray();
			for (int i = 0; i < exParams.size(); i++) {
				JSONObject exObject;
				try {
					exObject = new JSONObject();
					exObject.put("id", exParams.get(i).id);
					exObject.put("key", exParams.get(i).key);
					exObject.put("value", exParams.get(i).value);
					exObject.put("icon", exParams.get(i).icon);
					array.put(i,exObject);
					exParamsStr = array.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		return exParamsStr;
	}

}
