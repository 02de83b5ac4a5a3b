/*
 * Sends a chat line from one user to another under message id 16: decode puts sender id, receiver
 * id and content into the request map, and encode reads the result byte into state, 0 for failure
 * and 1 for success.
 */
package com.ixtato.message.chat;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 发送聊天信息
 */
public class SendChatMessage extends AbstractMessage {
	private int sendId;// 发送者Id
	private int receiveId;// 接收者Id
	private String content;// 内容
	// 客户端信息
	// 0 失败 1 成功
	private byte state;

	public SendChatMessage() {
		super(16);
	}

	@Override
	public void decode(Map map) {
		map.put("sendId", "" + sendId);
		map.put("receiveId", "" + receiveId);
		map.put("content", content);
	}

	@Override
	public void encode(IoBuffer data) {
		// state stays 0, the failure value, until a reply is read.
		state = data.getByte();
	}

	public byte getState() {
		return state;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReceiveId(int receiveId) {
		this.receiveId = receiveId;
	}

	public void setSendId(int sendId) {
		this.sendId = sendId;
	}
}
