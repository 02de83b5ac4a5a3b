package com.lorvovia.sdk.interfaces;

/**
 * 文件上传的进度与结果回调; userData is the object the caller handed to the upload.
 */
public interface IHttpClientUploadingStatus {

	void hcusUploadingCompleted(String result, Object userData);

	void hcusUploadingError(Object userData);

	void hcusUploading(long bytesWritten, long totalSize, Object userData);
}
