package com.lorvovia.sdk.interfaces;

/**
 * 表单POST的结果回调 (HttpClientEx.hcPost, myhcPost, hcSynchPost)
 */
public interface IHttpClientPost {

	/** The reply body, whose JSON "status" is "0". */
	void hcpoOk(String result);

	/** The reply body with another status, or an error text ("" when there is none). */
	void hcpoError(String error);
}
