/*
 * Plain carrier of an error's numeric id and text, with public fields and no checks.
 */
package com.lorvovia.comfirm.http.bean;

/**
 * HTTP请求的错误: the server's error code and text, or a local one (Auto_HttpPostParseHelper).
 * The SDK's own HTTP helpers (HttpSimpleAsyncCallback) report their errors with it too.
 */
public class Auto_BeanHttpError {

	public int id;
	public String description;
}
