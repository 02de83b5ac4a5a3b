/*
 * Fetches the top entries of a ranking under message id 114: decode sends channel id, game id,
 * ranking kind and how many places to return, and encode reads the UserRankPoint entries into
 * response for getResponse.
 */
package com.ixtato.message.newrank;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.rank.UserRankPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新积分系统 获取积分榜前几名
 */
public class GetRankTopMessage extends AbstractMessage {

	private int channelId;// 渠道id
	private int gameId;
	private int matchType;// 排行榜种类
	private int rankNum;// 前几名
	// 客户端信息
	private List response = new ArrayList();

	public GetRankTopMessage() {
		super(114);
	}

	@Override
	public void decode(Map map) {
		map.put("channelId", "" + channelId);
		map.put("gameId", "" + gameId);
		map.put("matchType", "" + matchType);
		map.put("rankNum", "" + rankNum);
	}

	/**
	 * The reply is a count, then that many UserRankPoint entries.
	 */
	@Override
	public void encode(IoBuffer data) {
		// The list length follows the reply's count, not rankNum; 0 leaves it empty, and a second
		// read appends.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			UserRankPoint point = new UserRankPoint();
			point.encode(data);
			response.add(point);
		}
	}

	public List getResponse() {
		return response;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}
}
