/*
 * Deletes a friend. Setters fill userId, friendId and gameId, and decode puts them into the
 * caller's map as strings. Encode reads a state byte and, on success, the removed friend's id.
 */
package com.ixtato.message.friend;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 删除好友
 */
public class DeleteFriendMessage extends AbstractMessage {

	private int userId;// 当前用户Id
	private int friendId;// 朋友Id
	private int gameId;// 游戏Id 1:拱猪，2:炸金花 9为大厅

	// 客户端信息
	// 是否成功
	// 0,失败 1,成功
	private byte state;

	public DeleteFriendMessage() {
		super(9);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		map.put("friendId", "" + friendId);
		map.put("gameId", "" + gameId);
	}

	@Override
	public void encode(IoBuffer data) {
		this.state = data.getByte();
		if (this.state == 1) {
			// Replaces the friendId given to setFriendId with the id from the reply; on state 0
			// the earlier value is kept.
			this.friendId = data.getInt();
		}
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
