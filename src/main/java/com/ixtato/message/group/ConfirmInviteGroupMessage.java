/*
 * Answers a group invitation. Setters fill userId, groupId, isAgree and isSelf, and decode sends
 * all four as strings. Encode reads a state byte and, when it is 1, a UserGroup filled by its init
 * method.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGroup;

import java.util.Map;

/**
 * 接受毛线邀请
 */
public class ConfirmInviteGroupMessage extends AbstractMessage {

	private int userId;// 玩家Id
	private int groupId;// 毛线Id
	/**
	 * The defaults of -1 here and 0 for isSelf are sent as "-1" and "0" when their setters are not
	 * called.
	 */
	private byte isAgree = -1;// 是否同意(0：拒绝/1：同意)
	private int isSelf = 0;// 自己从我的毛线取毛线资料(0:不是/1:是) 2:忽略

	// 客户端信息
	private byte state;
	private UserGroup userGroup = null;

	// 玩家接受入毛线请求
	public ConfirmInviteGroupMessage() {
		super(33);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		map.put("groupId", "" + groupId);
		map.put("isAgree", "" + isAgree);
		map.put("isSelf", "" + isSelf);
	}

	@Override
	public void encode(IoBuffer data) {
		this.state = data.getByte();
		// On any state other than 1, userGroup stays null, so getState should be checked before
		// using getUserGroup.
		if (this.state == 1) {
			userGroup = new UserGroup();
			userGroup.init(data);
		}
	}

	public byte getState() {
		return state;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setIsAgree(byte isAgree) {
		this.isAgree = isAgree;
	}

	public void setIsSelf(int isSelf) {
		this.isSelf = isSelf;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
