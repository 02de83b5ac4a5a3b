/*
 * Submits a phone number for an activity under message id 56: decode puts mac, game id, channel
 * and phone into the request map, and encode reads one result byte into state, where 0 means
 * failure and 1 success.
 */
package com.ixtato.message.activity;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 活动提交电话
 */
public class GameActivityPhoneMessage extends AbstractMessage {
	private String mac;
	private int gameId;
	private String channel;// 渠道
	private String phone;// 电话
	// 客户端信息
	// 0 失败 1 成功
	private byte state;

	public GameActivityPhoneMessage() {
		super(56);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		map.put("gameId", "" + gameId);
		map.put("channel", channel);
		map.put("phone", phone);
	}

	@Override
	public void encode(IoBuffer data) {
		// The reply holds just this byte; until encode runs, state is 0, which reads as failure.
		state = data.getByte();
	}

	public byte getState() {
		return state;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
