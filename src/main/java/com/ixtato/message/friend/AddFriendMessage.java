/*
 * Requests adding a friend. Setters fill userId, friendId and gameId, and decode copies them into
 * the caller's map as strings. Encode reads back a single state byte: 0 failed, 1 succeeded, 2
 * already friends, per the field note.
 */
package com.ixtato.message.friend;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 添加好友
 */
public class AddFriendMessage extends AbstractMessage {

	private int userId;// 当前玩家Id
	private int friendId;// 添加的朋友id
	private byte type = -1;// 请求类型，0:游戏内 1：游戏外

	// 客户端信息
	// 是否成功
	// 0 - 失败, 1 - 成功, 2 - 已经是朋友
	private byte state;
	private int gameId = 0;// 游戏id 1:拱猪，2:炸金花 9为大厅

	public AddFriendMessage() {
		super(8);
	}

	@Override
	public void decode(Map map) {
		// Each value is turned into a string by concatenation, so friendId 42 goes in as "42";
		// type is not put in the map.
		map.put("userId", "" + userId);
		map.put("friendId", "" + friendId);
		map.put("gameId", gameId + "");
	}

	@Override
	public void encode(IoBuffer data) {
		this.state = data.getByte();
	}

	public int getFriendId() {
		return friendId;
	}

		public int getGameId() {
			return gameId;
		}

	public byte getState() {
		return state;
	}

	public byte getType() {
		return type;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}
	
	
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
