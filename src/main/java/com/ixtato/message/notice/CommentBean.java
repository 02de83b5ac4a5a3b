/*
 * Plain holder for one comment with only getters and setters and no parsing, so every field starts
 * at Java's default of 0 or null, isDelete included.
 */
package com.ixtato.message.notice;

import java.sql.Date;

/**
 * 评论实体类
 * 
 */

public class CommentBean {
	private int id;
	private int pid;
	private String gameId;
	private String content;
	private String isDelete;
	/**
	 * A java.sql.Date, which extends java.util.Date; a plain java.util.Date must be converted
	 * before it can be set here.
	 */
	private Date comTime;
	private String comUser;

	public Date getComTime() {
		return comTime;
	}

	public String getComUser() {
		return comUser;
	}

	public String getContent() {
		return content;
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

	public int getPid() {
		return pid;
	}

	public void setComTime(Date comTime) {
		this.comTime = comTime;
	}

	public void setComUser(String comUser) {
		this.comUser = comUser;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setPid(int pid) {
		this.pid = pid;
	}
}
