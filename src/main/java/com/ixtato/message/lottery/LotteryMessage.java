/*
 * Draws a lottery prize under message id 62: decode adds nothing to the request map, and encode
 * reads the drawn gift as one int.
 */
package com.ixtato.message.lottery;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 抽奖
 */
public class LotteryMessage extends AbstractMessage {
	// 客户端信息
	private int gift;// 抽中的礼物

	public LotteryMessage() {
		super(62);
	}

	@Override
	public void decode(Map map) {
	}

	@Override
	public void encode(IoBuffer data) {
		gift = data.getInt();
	}

	public int getGift() {
		return gift;
	}
}
