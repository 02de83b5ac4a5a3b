/*
 * Sends the player's current values for a periodic update and reads back the server's answer text.
 * Setters fill the request, decode writes every value as a string into the map, and encode reads
 * the reply into info, which the action hands to the callback.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 三消 定期更新. prop is sent as its values joined by commas.
 */
public class SXRegularUpMessage extends AbstractMessage {
	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	private int physical;
	private int gold;
	/**
	 * Stays null until setProp; decode then sends an empty string for it.
	 */
	private int[] prop;
	private int pebbel;
	// 客户端信息
	private String info;

	public SXRegularUpMessage() {
		super(107);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		map.put("gameId", "" + gameId);
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
		// Numbers go in as strings, so 0 becomes "0".
		map.put("physical", "" + physical);
		map.put("gold", "" + gold);
		// For prop {3, 0, 12} the loop builds "3,0,12"; a null or empty array gives "".
		StringBuilder props = new StringBuilder();
		for (int i = 0; prop != null && i < prop.length; i++) {
			// The comma goes only before the second and later values, so the result never starts
			// or ends with one.
			if (i > 0) {
				props.append(",");
			}
			props.append(prop[i]);
		}
		map.put("prop", props.toString());
		map.put("pebbel", "" + pebbel);
	}

	/**
	 * The reply is the server's answer text.
	 */
	@Override
	public void encode(IoBuffer data) {
		// Overwrites any earlier answer, so the getter only ever shows the latest reply.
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

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setPebbel(int pebbel) {
		this.pebbel = pebbel;
	}

	public void setPhysical(int physical) {
		this.physical = physical;
	}

	public void setProp(int[] prop) {
		// The array is kept, not copied, so changing it before decode changes what is sent.
		this.prop = prop;
	}
}
