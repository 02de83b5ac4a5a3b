/*
 * Redeems an exchange code under message id 59: decode sends the code, mac, game id and channel
 * id, and encode reads the error number, the message text and an ExchangeCode that reads its own
 * fields from the rest of the reply.
 */
package com.ixtato.message.exchange;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.exchange.ExchangeCode;

import java.util.Map;

/**
 * 使用卷码 兑换
 */
public class ExchangeMessage extends AbstractMessage {
	private String code;// 兑换卷码
	private String mac;
	private int gameId;
	private int channelId;
	// 客户端信息
	private int errno;
	private String msg;
	private ExchangeCode exchangeCode;

	public ExchangeMessage() {
		super(59);
	}

	@Override
	public void decode(Map map) {
		map.put("code", code);
		map.put("mac", mac);
		map.put("gameId", "" + gameId);
		map.put("channelId", "" + channelId);
	}

	/**
	 * The reply is the error number, the message text, then the code and its rewards.
	 */
	@Override
	public void encode(IoBuffer data) {
		errno = data.getInt();
		msg = data.getString();
		// The ExchangeCode is built and read whatever errno holds, so the reply must carry its
		// fields even for an error.
		exchangeCode = new ExchangeCode();
		exchangeCode.encode(data);
	}

	public int getErrno() {
		return errno;
	}

	public ExchangeCode getExchangeCode() {
		return exchangeCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
