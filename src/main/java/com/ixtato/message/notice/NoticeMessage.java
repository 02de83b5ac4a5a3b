/*
 * Notice message type that passes 126 to the AbstractMessage constructor and carries notice fields
 * through getters and setters. decode and encode have empty bodies, so no data moves in from a map
 * or out to a buffer; the fields change only through setters.
 */
package com.ixtato.message.notice;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Date;
import java.util.Map;

/**
 * 消息包对象
 * 
 */
public class NoticeMessage extends AbstractMessage {

	/**
	 * A plain int, unrelated to the text noticeId that NoticeBean parses.
	 */
	private int id;
	private String noticeName;
	private String describe;
	private String gameId;
	private String placeId;
	/**
	 * A java.util.Date, whereas NoticeBean keeps pubdate as a Long, so moving between them needs a
	 * conversion.
	 */
	private Date pubdate;
	private String isDelete;

	public NoticeMessage() {
		super(126);
	}

	@Override
	public void decode(Map map) {
		// do nothing ....
	}

	@Override
	public void encode(IoBuffer ioBuffer) {

	}

	public String getDescribe() {
		return describe;
	}

	public String getGameId() {
		return gameId;
	}

	public int getId() {
		return id;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getNoticeName() {
		return noticeName;
	}

	public String getPlaceId() {
		return placeId;
	}

	public Date getPubdate() {
		return pubdate;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setNoticeName(String noticeName) {
		this.noticeName = noticeName;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public void setPubdate(Date pubdate) {
		this.pubdate = pubdate;
	}
}
