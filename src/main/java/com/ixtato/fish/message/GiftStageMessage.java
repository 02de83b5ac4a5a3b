/*
 * The request and reply for message id 66. decode always puts mac and stage, and adds name, phone
 * and address only when they are non-null. encode reads the reply as a boolean followed by a
 * string. The setters must run before decode, and isOk and getInfo hold meaningful values only
 * after encode.
 */
package com.ixtato.fish.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 领流量包以及流量阶段
 */
public class GiftStageMessage extends AbstractMessage {
	private String mac;
	private int stage;// 阶段
	private String name;
	private String phone;
	private String address;
	// 客户端信息
	private boolean ok;
	private String info;

	public GiftStageMessage() {
		super(66);
	}

	/**
	 * name, phone and address are sent only when set; the stage-only form leaves them out.
	 */
	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		// The concatenation sends the int as text, so stage 2 becomes "2" and an unset stage sends
		// "0".
		map.put("stage", "" + stage);
		if (name != null) {
			map.put("name", name);
		}
		if (phone != null) {
			map.put("phone", phone);
		}
		if (address != null) {
			map.put("address", address);
		}
	}

	/**
	 * The reply is a boolean, true when the stage was accepted, then the answer text.
	 */
	@Override
	public void encode(IoBuffer data) {
		// Order matters here: the one-byte boolean comes first, then the length-prefixed string.
		ok = data.getBoolean();
		info = data.getString();
	}

	public String getInfo() {
		return info;
	}

	public boolean isOk() {
		return ok;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}
}
