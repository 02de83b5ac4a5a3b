/*
 * Requests the PvP opponent list under message id 98: decode sends the user id, fight statistics
 * and channel id as strings, and encode reads my rank and record, the rivals, the last period's
 * winners and four strings about that period. The lists are created once and filled by encode, and
 * the getters return them as they are.
 */
package com.ixtato.message.cs;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.cs.CsPlayInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 合战 获取对战列表
 */
public class CsRankingMessage extends AbstractMessage {
	private int userId;
	private int headShot;// 爆头率
	private int hitRate;// 命中率
	private int combat;// 战斗力
	private int gunsId;// 枪械ID
	private int channelId;// 合战关结ID
	// 客户端信息
	private int myRank;
	private CsPlayInfo myCSPlayInfo;
	/**
	 * Both lists are filled only by encode and keep earlier entries if it runs again.
	 */
	private List csRivalList = new ArrayList();
	private List t2WinPeopleList = new ArrayList();
	private String t2WinPeiodTm;
	private String t2WinTitle;
	private String t2WinAward;
	private String t2WinSoulCount;

	public CsRankingMessage() {
		super(98);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
		map.put("headShot", "" + headShot);
		map.put("hitRate", "" + hitRate);
		map.put("combat", "" + combat);
		map.put("gunsId", "" + gunsId);
		map.put("channelId", "" + channelId);
	}

	/**
	 * The reply is my rank, my CsPlayInfo, a count and that many rivals, a count and that many
	 * winners of the last period, then four strings: period time, title, award and soul count.
	 */
	@Override
	public void encode(IoBuffer data) {
		myRank = data.getInt();
		// myCSPlayInfo is a new object on every read, unlike the lists, and stays null until
		// encode runs.
		myCSPlayInfo = new CsPlayInfo();
		myCSPlayInfo.encode(data);
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			CsPlayInfo rival = new CsPlayInfo();
			rival.encode(data);
			csRivalList.add(rival);
		}
		// size is reused for the second count; each count gives the entries right after it, so
		// with 3 rivals and 2 winners the buffer holds 3, three records, 2, two records.
		size = data.getInt();
		for (int i = 0; i < size; i++) {
			CsPlayInfo winner = new CsPlayInfo();
			winner.encode(data);
			t2WinPeopleList.add(winner);
		}
		// The four strings are read in this order after both lists, since they come last in the
		// reply.
		t2WinPeiodTm = data.getString();
		t2WinTitle = data.getString();
		t2WinAward = data.getString();
		t2WinSoulCount = data.getString();
	}

	public List getCsRivalList() {
		return csRivalList;
	}

	public CsPlayInfo getMyCSPlayInfo() {
		return myCSPlayInfo;
	}

	public int getMyRank() {
		return myRank;
	}

	public String getT2WinAward() {
		return t2WinAward;
	}

	public String getT2WinPeiodTm() {
		return t2WinPeiodTm;
	}

	public List getT2WinPeopleList() {
		return t2WinPeopleList;
	}

	public String getT2WinSoulCount() {
		return t2WinSoulCount;
	}

	public String getT2WinTitle() {
		return t2WinTitle;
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

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
