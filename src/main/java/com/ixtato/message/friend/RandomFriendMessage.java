/*
 * Asks for randomly suggested friends. Setters fill userId and a type (0 any sex, 1 male, 2
 * female, per its note), and decode sends both as strings. Encode reads the reply's type byte, an
 * int count and that many User records.
 */
package com.ixtato.message.friend;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 随机添加好友(大厅)
 */
public class RandomFriendMessage extends AbstractMessage {

	private int userId;// 当前玩家Id
	private int type;// 请求类型
	// 0 不限性别 1 男 2 女

	// 客户端信息
	private List frinedList = new ArrayList();

	public RandomFriendMessage() {
		super(40);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		map.put("type", "" + type);
	}

	@Override
	public void encode(IoBuffer data) {
		// Replaces the requested type with the one echoed in the reply, before the count is read.
		this.type = data.getByte();
		int num = data.getInt();
		for (int i = 0; i < num; i++) {

			User friend = new User();
			friend.initialize(data);

			frinedList.add(friend);
		}
	}

	public List getFrinedList() {
		return frinedList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
