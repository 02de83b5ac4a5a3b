/*
 * Submits a damage value and fetches a ranking under message id 101: decode sends user id, channel
 * id and damage value as strings, and encode reads the ranking type and the UserGamePoint entries
 * into rankList.
 */
package com.ixtato.message.cs;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGamePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 合战 虐年排行榜
 */
public class FriedNianMessage extends AbstractMessage {
	private int userId;
	private int channelId;// 合战关结ID
	private int damageValue;// 伤害值
	// 客户端信息
	private int type;
	private List rankList = new ArrayList();

	public FriedNianMessage() {
		super(101);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		map.put("channelId", "" + channelId);
		map.put("damageValue", "" + damageValue);
	}

	/**
	 * The reply is the ranking type, a count, then that many UserGamePoint entries.
	 */
	@Override
	public void encode(IoBuffer data) {
		type = data.getInt();
		// A count of 0 or less gives an empty list; each entry reads its own fields from the
		// buffer in turn, so the loop ends just after the last one.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			UserGamePoint point = new UserGamePoint();
			point.encode(data);
			rankList.add(point);
		}
	}

	public List getRankList() {
		return rankList;
	}

	public int getType() {
		return type;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setDamageValue(int damageValue) {
		this.damageValue = damageValue;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
