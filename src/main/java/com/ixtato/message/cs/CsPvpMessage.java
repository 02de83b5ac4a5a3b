/*
 * Submits a PvP result under message id 99: decode puts the user id, the fight statistics, the
 * rival's id and place, the region and the channel id into the request map, each int as decimal
 * text, and encode reads the server's answer into state and place for getState and getPlace.
 */
package com.ixtato.message.cs;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 合战 提交PVP成绩
 */
public class CsPvpMessage extends AbstractMessage {
	private int userId;
	private int headShot;// 爆头率
	private int hitRate;// 命中率
	private int combat;// 战力
	private int gunsId;// 枪械ID
	private int rivalId;// 对手id
	private int rivalPlace;// 对手排名
	private int regionId;// 合战关结id
	private int pvpResults;// 排名
	private int channelId;// 游戏ID
	// 客户端信息
	private byte state;
	private int place;

	public CsPvpMessage() {
		super(99);
	}

	@Override
	public void decode(Map map) {
		// Every field is an int, so an unset one still goes as "0" rather than being left out; a
		// hit rate of 85 goes as "85".
		map.put("userId", "" + userId);
		map.put("headShot", "" + headShot);
		map.put("hitRate", "" + hitRate);
		map.put("combat", "" + combat);
		map.put("gunsId", "" + gunsId);
		map.put("rivalId", "" + rivalId);
		map.put("rivalPlace", "" + rivalPlace);
		map.put("regionId", "" + regionId);
		map.put("pvpResults", "" + pvpResults);
		map.put("channelId", "" + channelId);
	}

	/**
	 * The reply is a state byte, then the player's place after the fight.
	 */
	@Override
	public void encode(IoBuffer data) {
		// The byte must be read before the int to keep the reply's order; reading place first
		// would take the state byte into the int.
		state = data.getByte();
		place = data.getInt();
	}

	public int getPlace() {
		return place;
	}

	public byte getState() {
		return state;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setCombat(int combat) {
		this.combat = combat;
	}

	public void setGunsId(int gunsId) {
		this.gunsId = gunsId;
	}

	public void setHeadShot(int headShot) {
		this.headShot = headShot;
	}

	public void setHitRate(int hitRate) {
		this.hitRate = hitRate;
	}

	public void setPvpResults(int pvpResults) {
		this.pvpResults = pvpResults;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setRivalId(int rivalId) {
		this.rivalId = rivalId;
	}

	public void setRivalPlace(int rivalPlace) {
		this.rivalPlace = rivalPlace;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
