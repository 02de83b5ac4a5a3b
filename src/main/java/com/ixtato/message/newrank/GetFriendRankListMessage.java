/*
 * Passes 113 to GetRankingMessage's protected constructor, so all fields, decode and encode are
 * inherited.
 */
package com.ixtato.message.newrank;

/**
 * 新积分系统 获取好友排行榜: the same request and reply as the whole ranking, under its own id.
 */
public class GetFriendRankListMessage extends GetRankingMessage {

	public GetFriendRankListMessage() {
		super(113);
	}
}
