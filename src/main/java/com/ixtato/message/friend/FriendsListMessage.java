/*
 * Fetches a user's friend list. Setters fill userId and gameId, and decode puts both into the
 * caller's map as Integers. Encode reads an int count followed by that many Friend records.
 */
package com.ixtato.message.friend;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查看用户朋友列表
 */
public class FriendsListMessage extends AbstractMessage {

	private int userId;// 当前用户Id
	private int gameId;// 游戏号

	// 客户端信息
	private List frinedList = new ArrayList();

	public FriendsListMessage() {
		super(7);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", userId);
		map.put("gameId", gameId);
	}

	@Override
	public void encode(IoBuffer data) {

		// Friends are appended to whatever list is current, including one supplied through
		// setFrinedList, and the list is not cleared first.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			Friend friend = new Friend();
			friend.initialize(data);
			frinedList.add(friend);
		}
	}

	public List getFrinedList() {
		return frinedList;
	}

	public int getGameId() {
		return gameId;
	}

	public void setFrinedList(List frinedList) {
		this.frinedList = frinedList;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
