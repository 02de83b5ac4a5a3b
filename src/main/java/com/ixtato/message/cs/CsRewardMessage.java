/*
 * Claims a PvP reward under message id 100: decode sends user id, region id and channel id as
 * strings, and encode reads a state byte and the reward text for getState and getReward.
 */
package com.ixtato.message.cs;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 合战 获取奖励
 */
public class CsRewardMessage extends AbstractMessage {
	private int userId;
	private int regionId;// 地区
	private int channelId;// 合战关结ID
	// 客户端信息
	private byte state;
	private String reward;

	public CsRewardMessage() {
		super(100);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		map.put("regionId", "" + regionId);
		map.put("channelId", "" + channelId);
	}

	/**
	 * The reply is a state byte, then the reward text.
	 */
	@Override
	public void encode(IoBuffer data) {
		state = data.getByte();
		// reward stays null until encode runs.
		reward = data.getString();
	}

	public String getReward() {
		return reward;
	}

	public byte getState() {
		return state;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
