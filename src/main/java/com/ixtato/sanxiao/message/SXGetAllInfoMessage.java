/*
 * Puts the request's identity fields into a parameter map and reads the player's stored values
 * from the reply. Setters fill the request, decode copies it into the map, and encode reads the
 * answer into the fields that toString shows.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Arrays;
import java.util.Map;

/**
 * 三消 获取所有信息
 */
public class SXGetAllInfoMessage extends AbstractMessage {
	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	// 客户端信息
	private int physical;
	private int gold;
	/**
	 * Starts as an empty array, not null, so toString before any reply prints [] and never fails
	 * on a null array.
	 */
	private int[] prop = new int[0];
	private int pebbel;
	private int[] stars = new int[0];

	public SXGetAllInfoMessage() {
		// The number passed up is this message's id, distinct from the other messages' ids.
		super(105);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		map.put("gameId", "" + gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
	}

	/**
	 * The reply is physical, gold, a count and that many props, pebbel, then a count and that
	 * many stars.
	 */
	@Override
	public void encode(IoBuffer data) {
		physical = data.getInt();
		gold = data.getInt();
		// The count comes first and sizes the array; a count of 0 reads no values, and a negative
		// one throws NegativeArraySizeException.
		prop = new int[data.getInt()];
		for (int i = 0; i < prop.length; i++) {
			prop[i] = data.getInt();
		}
		pebbel = data.getInt();
		// Read only after pebbel, so the stars count sits after the props and pebbel on the wire.
		stars = new int[data.getInt()];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = data.getInt();
		}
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

	@Override
	public String toString() {
		return "SXGetAllInfoMessage [physical=" + physical + ", gold=" + gold + ", prop="
				+ Arrays.toString(prop) + ", pebbel=" + pebbel + ", stars=" + Arrays.toString(stars) + "]";
	}
}
