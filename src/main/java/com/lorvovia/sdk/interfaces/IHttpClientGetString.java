package com.lorvovia.sdk.interfaces;

/**
 * GET请求的结果回调 (HttpClientEx.hcGet)
 */
public interface IHttpClientGetString {

	void hcgsoOk(String result);

	void hcgsoError();
}
