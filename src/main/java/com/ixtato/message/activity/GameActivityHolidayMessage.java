/*
 * Requests the activity list under message id 55: decode puts the device mac, channel, game id and
 * game version into the request map as strings, and encode reads the reply into GameActivity
 * objects that collect in activityList for getActivityList.
 */
package com.ixtato.message.activity;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.activity.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全部活动调取
 */
public class GameActivityHolidayMessage extends AbstractMessage {
	private String mac;
	private String channel;// 渠道
	private int gameId;
	private String gameVersion;
	// 客户端信息
	private List activityList = new ArrayList();

	public GameActivityHolidayMessage() {
		super(55);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		map.put("channel", channel);
		// The int is sent as its decimal text, so game id 7 goes as "7".
		map.put("gameId", "" + gameId);
		map.put("gameVersion", gameVersion);
	}

	/**
	 * The reply is a count, then that many activities in the GameActivity.encode layout.
	 */
	@Override
	public void encode(IoBuffer data) {
		// A count of 0 or less leaves the loop unrun and the list empty; each call appends, so
		// entries from an earlier read stay in the list.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			GameActivity activity = new GameActivity();
			activity.encode(data);
			activityList.add(activity);
		}
	}

	public List getActivityList() {
		return activityList;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
