/*
 * Sends a sign-in request and reads back the code, the activity id and the player's sign-in state.
 * Setters fill the request, decode writes it into the map, and encode reads the reply in order,
 * handing the rest of the buffer to SXSignUpInfo.
 */
package com.ixtato.sanxiao.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.sanxiao.pojo.SXSignUpInfo;

import java.util.Map;

/**
 * 三消 签到 (signUpFlag: 0 签到, 1 添加签到, 2 准备签到, 3 显示签到信息)
 */
public class SXSignUpMessage extends AbstractMessage {
	private String mac;
	private int gameId;
	private String gameVersion;
	private String channel;
	/**
	 * Sent as set; the map holds null when it was never set.
	 */
	private String signUpFlag;
	// 客户端信息
	private int code;
	private int activityId;
	/**
	 * Null until encode runs.
	 */
	private SXSignUpInfo signUpInfo;

	public SXSignUpMessage() {
		super(104);
	}

	@Override
	public void decode(Map map) {
		map.put("mac", mac);
		map.put("gameId", "" + gameId);
		// 0 goes in as "0"; unset strings go in as null.
		map.put("gameVersion", gameVersion);
		map.put("channel", channel);
		map.put("signUpFlag", signUpFlag);
	}

	/**
	 * The reply is the code, the sign-in activity id, then the SXSignUpInfo.
	 */
	@Override
	public void encode(IoBuffer data) {
		code = data.getInt();
		activityId = data.getInt();
		// A new object on every reply, so a state taken earlier from the getter is not changed by
		// a later reply.
		signUpInfo = new SXSignUpInfo();
		// Must come after the two ints: the state's fields follow them on the wire.
		signUpInfo.encode(data);
	}

	public int getActivityId() {
		return activityId;
	}

	public int getCode() {
		return code;
	}

	public SXSignUpInfo getSignUpInfo() {
		return signUpInfo;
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

	public void setSignUpFlag(String signUpFlag) {
		this.signUpFlag = signUpFlag;
	}
}
