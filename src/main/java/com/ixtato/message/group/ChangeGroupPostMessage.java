/*
 * Changes a group member's post. Setters fill userId, groupId, memberId and postType (1 to 6, per
 * the field note), and decode sends all four as Integers. Encode reads a state byte plus, when
 * state is 2, a group id and a post byte.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 改变成员属性
 */
public class ChangeGroupPostMessage extends AbstractMessage {

	private int groupId;// 毛线Id
	private int userId;// 玩家Id
	private int memberId;// 管理对象

	private int postType;// 岗位属性 1 - 内，2 - 外 3 - 副长 4 - 长 5 - 副族
							// 6 - 族长

	// 客户端信息
	private byte state;

	public ChangeGroupPostMessage() {
		super(28);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", userId);
		map.put("groupId", groupId);
		map.put("memberId", memberId);
		map.put("postType", postType);
	}

	@Override
	public void encode(IoBuffer data) {
		this.state = data.getByte();

		// Only state 2 carries extra data, which overwrites the groupId and postType set for the
		// request; other states leave them unchanged.
		if (this.state == 2) {
			this.groupId = data.getInt();
			this.postType = data.getByte();
		}

	}

	public int getGroupId() {
		return groupId;
	}

	public int getPostType() {
		return postType;
	}

	public byte getState() {
		return state;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
