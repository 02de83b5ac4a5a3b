/*
 * Holds one user's id, distance, boss id and nickname, filled by reading them from an IoBuffer and
 * exposed through plain getters and setters.
 */
package com.ixtato.mfnt.pojo;

import com.ixtato.io.IoBuffer;

public class MfntPoint {
	
    private int userId;
    private int distance;
    private String bossId = "";
    private String nickName = "";

	/**
	 * Reads the four fields in a fixed order: int user id, int distance, then the two strings. The
	 * order must match whatever wrote the buffer.
	 */
	public void encode(IoBuffer buf) {
		this.userId = buf.getInt();
		this.distance = buf.getInt();
		this.bossId = buf.getString();
		this.nickName = buf.getString();
	}

	public String getBossId() {
		return bossId;
	}

	public int getDistance() {
		return distance;
	}

	public String getNickName() {
		return nickName;
	}

	public int getUserId() {
		return userId;
	}

	public void setBossId(String bossId) {
		this.bossId = bossId;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "MfntPoint [userId=" + userId + ", distance=" + distance
				+ ", bossId=" + bossId + "]";
	}
}
