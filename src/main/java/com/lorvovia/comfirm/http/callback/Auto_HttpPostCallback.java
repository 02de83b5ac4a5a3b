/*
 * Callback pair for a POST: onSuccess receives the reply as an untyped Object, and onFailure
 * receives an error bean.
 */
package com.lorvovia.comfirm.http.callback;

import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;

/**
 * POST请求的结果回调 (Auto_HttpClientEx.SyncHcPost): the reply's content, or the error.
 */
public interface Auto_HttpPostCallback {

	void onSuccess(Object response);

	void onFailure(Auto_BeanHttpError beanHttpError);
}
