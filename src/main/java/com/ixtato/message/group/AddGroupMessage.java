/*
 * Applies to join a group. Setters fill userId and groupId, and decode puts both into the caller's
 * map as Integers. Encode reads one reply string into alterMsg.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 加入毛线
 */
public class AddGroupMessage extends AbstractMessage {

	private int groupId;// 毛线Id
	private int userId;// 玩家Id

	// 客户端信息
	private String alterMsg;// 通过提示信息

	// 玩家申请入毛线请求
	public AddGroupMessage() {
		super(47);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", userId);
		map.put("groupId", groupId);
	}

	@Override
	public void encode(IoBuffer data) {
		// No status byte comes before this string; the reply read here is the text alone.
		this.alterMsg = data.getString();
	}

	public String getAlterMsg() {
		return alterMsg;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
