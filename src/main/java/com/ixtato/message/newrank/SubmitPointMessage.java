/*
 * Submits a score under message id 111: decode puts user id, channel id, game id, ranking kind,
 * score and user type into the request map as decimal strings, and encode reads nothing.
 */
package com.ixtato.message.newrank;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 新积分系统 提交积分
 */
public class SubmitPointMessage extends AbstractMessage {

	private int userId;
	private int channleId;// 渠道id
	private int gameId;
	private int matchType;// 排行榜种类
	private int point;// 分数
	private int userType;// 游戏难度

	public SubmitPointMessage() {
		super(111);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		// The key is spelled channleId, as in GetRankingMessage.
		map.put("channleId", "" + channleId);
		map.put("gameId", "" + gameId);
		map.put("matchType", "" + matchType);
		// A score of 1250 goes as "1250"; unset fields go as "0".
		map.put("point", "" + point);
		map.put("userType", "" + userType);
	}

	/**
	 * The submission only notifies the server; the reply carries nothing.
	 */
	@Override
	public void encode(IoBuffer data) {
	}

	public void setChannleId(int channleId) {
		this.channleId = channleId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
