/*
 * Lists a group's members. setGroupId fills the request, and decode sends it as a string. Encode
 * reads the group id, the online count, the member count and that many UserGroup records filled by
 * initMember.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查看成员
 */
public class GroupMemberMessage extends AbstractMessage {

	private int groupId;// 毛线Id

	// 客户端信息
	private List members = new ArrayList();
	private int onlineNum = 0;// 在线人数 

	// 玩家查看毛线成员请求
	public GroupMemberMessage() {
		super(39);
	}

	@Override
	public void decode(Map map) {
		map.put("groupId", "" + groupId);
	}

	@Override
	public void encode(IoBuffer data) {
		 
		// The reply's group id overwrites the requested one before the counts are read.
		this.groupId = data.getInt();
		this.onlineNum = data.getInt();

		// A member count of 0 leaves members empty, while onlineNum still holds the value read
		// just before.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {

			UserGroup userGroup = new UserGroup();
			userGroup.initMember(data);
			members.add(userGroup);
		}
	}

	public int getGroupId() {
		return groupId;
	}

	public List getMembers() {
		return members;
	}

	public int getOnlineNum() {
		return onlineNum;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
