/*
 * Answers a friend request. Setters fill userId, friendId and isAgree, and decode puts all three
 * into the caller's map as strings. Encode reads the reply as a state byte, a User profile only
 * when state is 1, then a message string.
 */
package com.ixtato.message.friend;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.Map;

/**
 * 接受玩家添加好友请求
 */
public class ConfirmAddFriendMessage extends AbstractMessage {

	private int userId;// 当前玩家Id
	private int friendId;// 添加的朋友id
	/**
	 * Defaults to -1, so decode sends "-1" when setIsAgree was never called.
	 */
	private byte isAgree = -1;// 是否同意 1：同意 0:不同意

	// 客户端信息
	private byte state;
	private User friendInfo;
	private String msg;

	public ConfirmAddFriendMessage() {
		super(10);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		map.put("friendId", "" + friendId);
		map.put("isAgree", "" + isAgree);
	}

	@Override
	public void encode(IoBuffer data) {
		this.state = data.getByte();
		// On any state other than 1, friendInfo stays null.
		if (state == 1) {
			friendInfo = new User();
			friendInfo.initialize(data);
		}
		// Read for every state, and after the profile when there is one, so the profile's own
		// reads must consume exactly its bytes for msg to line up.
		this.msg = data.getString();
	}

	public int getFriendId() {
		return friendId;
	}

	public User getFriendInfo() {
		return friendInfo;
	}

	public String getMsg() {
		return msg;
	}

	public byte getState() {
		return state;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}
	
	public void setIsAgree(byte isAgree) {
		this.isAgree = isAgree;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
