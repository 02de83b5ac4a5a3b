/*
 * Asks about or reports sharing and reads back whether sharing is open. Setters fill the request,
 * decode puts it in the map, and encode reads the single flag the action hands on.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 三消 分享 (saveFlag: 1 检测是否分享, 0 分享成功)
 */
public class SXShareInfoMsg extends AbstractMessage {
	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	/**
	 * Held as a string and sent as set; null goes in as null when it was never set.
	 */
	private String saveFlag;
	// 客户端信息
	private boolean open;

	public SXShareInfoMsg() {
		super(106);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		// 0 goes in as "0"; unset strings go in as null.
		map.put("gameId", "" + gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
		map.put("saveFlag", saveFlag);
	}

	/**
	 * The reply is a boolean: whether sharing is open.
	 */
	@Override
	public void encode(IoBuffer data) {
		// The whole reply is this one boolean; nothing else is read.
		open = data.getBoolean();
	}

	public boolean isOpen() {
		return open;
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

	public void setSaveFlag(String saveFlag) {
		this.saveFlag = saveFlag;
	}
}
