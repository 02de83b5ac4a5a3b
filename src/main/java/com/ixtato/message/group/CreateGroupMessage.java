/*
 * Creates a group. Setters fill userId, name, type, introduction and gameTheme (1, 2 or 9, per the
 * field note), and decode puts them into the caller's map with the numbers as strings. Encode
 * reads a state byte and, when it is 1, the new group as a UserGroup.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGroup;

import java.util.Map;

/**
 * 创建毛线
 */
public class CreateGroupMessage extends AbstractMessage {

	private int userId;// 玩家Id
	private String name;// 群名称
	private int type;// 群类型
	private String introduction;// 简介
	private int gameTheme;// 游戏主题 1:拱猪，2:炸金花 9为大厅

	// 客户端信息
	private byte state;
	private UserGroup userGroup;

	// 玩家创建毛线请求
	public CreateGroupMessage() {
		super(31);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		// name and introduction go in as given, so they are null when their setters were not
		// called.
		map.put("name", name);
		map.put("type", "" + type);
		map.put("introduction", introduction);
		map.put("gameTheme", gameTheme + "");
	}

	@Override
	public void encode(IoBuffer data) {
		this.state = data.getByte();
		// Any other state leaves userGroup null.
		if (this.state == 1) {
			this.userGroup = new UserGroup();
			this.userGroup.init(data);

		}
	}

	public byte getState() {
		return state;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setGameTheme(int gameTheme) {
		this.gameTheme = gameTheme;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
