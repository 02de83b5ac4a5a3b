/*
 * Turns the string from hcPost_Ex into a one-element array holding either the server's content
 * JSONObject or an Auto_BeanHttpError. Local codes are -1 for a body that cannot be parsed, 101
 * for bad parameters, 103 for an empty result, 104 for a timeout and 105 for no network.
 * Server-side failures carry the server's own code and description.
 */
package com.lorvovia.comfirm.http;

import android.text.TextUtils;

import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回解析
 */

public class Auto_HttpPostParseHelper {
	// 标签（打印log用）
	private static final String tag = Auto_HttpPostParseHelper.class.getSimpleName();

	/**
	 * 提交数据异常
	 * 
	 * @return
	 */
	public static Auto_BeanHttpError getRequstFailError() {
		Auto_BeanHttpError httpError = new Auto_BeanHttpError();
		httpError.id = -1;
		httpError.description = "数据不合法!";
		return httpError;
	}

	/**
	 * 获取网络异常
	 * 
	 * @return
	 */
	public static Auto_BeanHttpError getRequstNetWorkError() {
		Auto_BeanHttpError httpError = new Auto_BeanHttpError();
		httpError.id = 105;
		httpError.description = "网络已断开！";
		return httpError;
	}

	/**
	 * 参数 异常
	 * 
	 * @return
	 */
	public static Auto_BeanHttpError getRequstParamError() {
		Auto_BeanHttpError httpError = new Auto_BeanHttpError();
		httpError.id = 101;
		httpError.description = "request param error!";
		return httpError;
	}

	/**
	 * Request超时
	 * 
	 * @return
	 */
	public static Auto_BeanHttpError getRequstTimeOutError() {
		Auto_BeanHttpError httpError = new Auto_BeanHttpError();
		httpError.id = 104;
		httpError.description = "请求超时";
		return httpError;
	}

	/**
	 * 解析服务器的返回
	 * 
	 * @param param
	 * @return
	 */
	public static Object[] parse(String param) {
		Object[] args = new Object[1];
		try {
			parseHead(args, param);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException, such as a non-JSON body, a missing status, or a missing code on a
			// failed reply, becomes the -1 error.
			args[0] = getRequstFailError();
		}
		return args;
	}

	/**
	 * 解析返回的头
	 * 
	 * @param args
	 * @param param
	 * @return
	 */
	public static boolean parseHead(Object[] args, String param) throws JSONException {

		boolean isSuccess = false;
		// TextUtils.isEmpty treats null and "" alike, so a non-200 reply and a null result both
		// become error 103.
		if (!TextUtils.isEmpty(param)) {
			// 自己返回的错误
			if (param.equals(Auto_HttpClientEx.HTTP_TIME_OUT)) {// 超时
				args[0] = getRequstTimeOutError();
				return isSuccess;
			} else if (param.equals(Auto_HttpClientEx.HTTP_PARAM_ERROR)) {// 参数错误
				args[0] = getRequstParamError();
				return isSuccess;
			} else if (param.equals(Auto_HttpClientEx.HTTP_NETWORK_ERROR)) {// 网络错误
				args[0] = getRequstNetWorkError();
				return isSuccess;
			}

			JSONObject jobj = new JSONObject(param);
			int status = jobj.getInt("status");
			// Status 0 means success. optJSONObject returns null for a missing or non-object
			// content, and isSuccess is still true.
			if ((status == 0)) {
				args[0] = jobj.optJSONObject("content");
				isSuccess = true;
			}

			else {
				Auto_BeanHttpError httpError = new Auto_BeanHttpError();
				// getInt throws when code is missing, and parse then reports -1. A missing
				// description becomes "".
				httpError.id = jobj.getInt("code");
				httpError.description = jobj.optString("description");
				args[0] = httpError;
			}
		} else {
			Auto_BeanHttpError httpError = new Auto_BeanHttpError();
			httpError.id = 103;
			httpError.description = "return is null";
			args[0] = httpError;
		}
		// parse ignores this return value and relies only on args[0].
		return isSuccess;
	}
}
