/*
 * Sends the star results of a round and reads back the server's answer text. Setters fill the
 * request, decode writes the values into the map with stars joined into one string, and encode
 * reads the answer the action hands on.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 三消 每局更新. stars is sent as its values joined by commas.
 */
public class SXSmitImpInfoMessage extends AbstractMessage {
	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	/**
	 * Null until setStars; decode then sends "".
	 */
	private int[] stars;
	// 客户端信息
	private String info;

	public SXSmitImpInfoMessage() {
		super(108);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		map.put("gameId", "" + gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
		// For stars {3, 1, 2} the loop builds "3,1,2"; null or empty gives "", and a comma comes
		// only between values.
		StringBuilder star = new StringBuilder();
		for (int i = 0; stars != null && i < stars.length; i++) {
			if (i > 0) {
				star.append(",");
			}
			star.append(stars[i]);
		}
		map.put("stars", star.toString());
	}

	/**
	 * The reply is the server's answer text.
	 */
	@Override
	public void encode(IoBuffer data) {
		// Each reply replaces the previous answer.
		info = data.getString();
	}

	public String getInfo() {
		return info;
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

	public void setStars(int[] stars) {
		// Kept, not copied, so later changes to the array show up in what decode sends.
		this.stars = stars;
	}
}
