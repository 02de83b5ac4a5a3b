/*
 * Invites a player to a group. Setters fill inviteId, receiveId and groupId, and decode sends them
 * as strings. Encode reads a state byte, a message string and, when state is 2, a group id.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 邀请入毛线
 */
public class InviteGroupMessage extends AbstractMessage {

	private int inviteId;// 邀请人Id
	private int receiveId;// 接受人Id
	private int groupId;// 毛线Id

	// 客户端信息
	private byte state;
	private String alterMsg;

	public InviteGroupMessage() {
		super(26);
	}

	@Override
	public void decode(Map map) {
		map.put("inviteId", "" + inviteId);
		map.put("receiveId", "" + receiveId);
		map.put("groupId", "" + groupId);
	}

	@Override
	public void encode(IoBuffer data) {
		this.state = data.getByte();
		// The string is read for every state and comes before the optional group id, so both
		// layouts share the same prefix.
		this.alterMsg = data.getString();
		if (this.state == 2) { // 已加入此毛线
			this.groupId = data.getInt();
		}
	}

	public String getAlterMsg() {
		return alterMsg;
	}

	public int getGroupId() {
		return groupId;
	}

	public byte getState() {
		return state;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setInviteId(int inviteId) {
		this.inviteId = inviteId;
	}

	public void setReceiveId(int receiveId) {
		this.receiveId = receiveId;
	}
}
