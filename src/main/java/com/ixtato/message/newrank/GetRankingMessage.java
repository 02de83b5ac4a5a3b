/*
 * Fetches a ranking for a user under message id 112: decode sends user id, channel id, game id and
 * ranking kind as strings, and encode reads the UserRankPoint entries into rivalList. Subclasses
 * reuse both under another id through the protected constructor.
 */
package com.ixtato.message.newrank;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.rank.UserRankPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新积分系统 获取排行榜
 */
public class GetRankingMessage extends AbstractMessage {

	private int userId;
	private int channleId;// 渠道id
	private int gameId;
	private int matchType;// 排行榜种类
	// 客户端信息
	private List rivalList = new ArrayList();

	public GetRankingMessage() {
		this(112);
	}

	protected GetRankingMessage(int messageId) {
		super(messageId);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		// The map key is channleId, as spelled, unlike the channelId key that GetRankTopMessage
		// sends.
		map.put("channleId", "" + channleId);
		map.put("gameId", "" + gameId);
		map.put("matchType", "" + matchType);
	}

	/**
	 * The reply is a count, then that many UserRankPoint entries.
	 */
	@Override
	public void encode(IoBuffer data) {
		// A count of 0 or less leaves rivalList empty; entries from an earlier read stay in it.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			UserRankPoint point = new UserRankPoint();
			point.encode(data);
			rivalList.add(point);
		}
	}

	public List getRivalList() {
		return rivalList;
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

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
