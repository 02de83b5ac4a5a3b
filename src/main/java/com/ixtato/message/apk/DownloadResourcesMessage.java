/*
 * Carries a resource download under message id 35: decode puts the local save path and the size
 * still to come into the request map, and encode reads nothing from the reply.
 */
package com.ixtato.message.apk;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.io.File;
import java.util.Map;

/**
 * 下载资源. NewHttpClientManager.downloadResources sends it and reads the reply itself: after the
 * length and the id come the start offset (int) and the raw file bytes, which it appends to
 * filePath; fileSize is the size still to come, so the full size is start + fileSize.
 */
public class DownloadResourcesMessage extends AbstractMessage {
	private String filePath;// 本地保存路径
	private int fileSize;// 文件大小
	private File file;// 下载完成的文件

	public DownloadResourcesMessage() {
		super(35);
	}

	@Override
	public void decode(Map map) {
		map.put("filePath", filePath);
		// The size goes as decimal text; by the class comment's rule, a start offset of 1000 with
		// fileSize 4000 means a 5000-byte file, and this sends "4000".
		map.put("fileSize", "" + fileSize);
	}

	@Override
	public void encode(IoBuffer data) {
	}

	public String getFilePath() {
		return filePath;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}
