/*
 * Searches for players. Setters fill the search criteria, and decode copies most of them into the
 * caller's map. Encode reads an int count followed by that many User records into userList.
 */
package com.ixtato.message.friend;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查找玩家
 */
public class FindFriendMessage extends AbstractMessage {

	private int userid;// 当前用户Id
	private int friendId;// 朋友Id
	private String nickName;// 昵称
	private byte sex;// 性别
	private int location;// 地区
	private int age;// 年龄
	private String usercode;// 玩家码

	// 客户端信息
	// size 玩家个数
	private List userList = new ArrayList();

	public FindFriendMessage() {
		super(11);
	}

	@Override
	public void decode(Map map) {
		// userid goes in as an Integer, and friendId, sex and location are turned into strings.
		// nickName and usercode go in as given, so they are null if their setters were not called.
		map.put("userid", this.userid);
		map.put("friendId", friendId + "");
		map.put("nickName", nickName);
		map.put("sex", sex + "");
		map.put("location", location + "");
		map.put("usercode", usercode);
	}

	@Override
	public void encode(IoBuffer data) {

		// A count of 0 or a negative count leaves userList empty. Users are appended without
		// clearing, so a second encode adds to the earlier results.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			User friend = new User();
			friend.initialize(data);
			userList.add(friend);
		}
	}

	public List getUserList() {
		return userList;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public void setUserId(int userId) {
		this.userid = userId;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

}
