/*
 * Disbands a group. Setters fill userId and groupId, and decode sends both as strings. Encode
 * reads a state byte and, when it is 1, the disbanded group's id.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 解散毛线
 */
public class DisbandGroupMessage extends AbstractMessage {

	private int userId;// 玩家Id
	private int groupId;// 毛线Id

	// 客户端信息
	private int state;

	// 族长解散毛线请求
	public DisbandGroupMessage() {
		super(32);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		map.put("groupId", "" + groupId);
	}

	@Override
	public void encode(IoBuffer data) {

		state = data.getByte();

		if (state == 1) {
			// Replaces the requested groupId; on any other state the requested value remains.
			groupId = data.getInt();
		}
	}

	public int getGroupId() {
		return groupId;
	}

	public int getState() {
		return state;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
