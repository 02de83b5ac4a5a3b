/*
 * Carries device and game fields plus GameActivity entries; decode copies the four strings into a
 * map, while encode reads the entries from an IoBuffer.
 */
package com.ixtato.activity.message;

import com.ixtato.activity.pojo.GameActivity;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动信息消息
 */
public class ActivityMessage extends AbstractMessage {

	/**
	 * 设备mac地址
	 */
	private String mac;

	/**
	 * 渠道编号
	 */
	private String channelId;

	/**
	 * 游戏ID
	 */
	private String gameId;

	/**
	 * 游戏版本号
	 */
	private String gameVersion;

	/**
	 * 活动列表信息
	 */
	private List activityList = new ArrayList();

	public ActivityMessage() {
		super(109);
	}

	public void decode(Map map) {
		map.put("mac", mac);
		map.put("channelId", channelId);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
	}

	public void encode(IoBuffer data) {
		// A leading int gives the count: 3 yields three GameActivity objects, each decoding itself
		// in turn, and zero or less adds none.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			GameActivity activity = new GameActivity();
			activity.decode(data);
			// The list is never cleared, so a second read appends to the entries already held.
			activityList.add(activity);
		}

	}

	/**
	 * Returns the held list itself, not a copy.
	 */
	public List getActivityList() {
		return activityList;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

}
