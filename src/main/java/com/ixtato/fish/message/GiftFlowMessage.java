/*
 * The request and reply for message id 65. decode puts mac and phone into the form map, and encode
 * reads the reply's single string into info. getInfo stays null until encode has run.
 */
package com.ixtato.fish.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 领取流量包
 */
public class GiftFlowMessage extends AbstractMessage {
	private String mac;
	private String phone;// 手机号码
	// 客户端信息
	private String info;

	public GiftFlowMessage() {
		super(65);
	}

	@Override
	public void decode(Map map) {
		// Both keys are put even when unset, so the map may hold null values.
		map.put("mac", mac);
		map.put("phone", phone);
	}

	/**
	 * The reply is the server's answer text.
	 */
	@Override
	public void encode(IoBuffer data) {
		info = data.getString();
	}

	public String getInfo() {
		return info;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
