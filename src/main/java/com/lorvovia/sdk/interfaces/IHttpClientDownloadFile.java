package com.lorvovia.sdk.interfaces;

/**
 * 文件下载的结果回调 (HttpClientEx.hcDownFile)
 */
public interface IHttpClientDownloadFile {

	void downloadOK();

	void donwloadError();
}
