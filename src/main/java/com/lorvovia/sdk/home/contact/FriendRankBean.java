/*
 * Holds one friend's ranking entry (rank, user and game ids, nickname, grade, flower count, sex
 * and avatar image), with a getter and a setter for each field.
 */
package com.lorvovia.sdk.home.contact;

public class FriendRankBean {
	/**
	 * Only mac is private; every other field is public, so it can be read or written directly as
	 * well as through its accessors.
	 */
	private String  mac ;
	public int popRank ;
	public String  userId ;
	public String  gameId ;
	public String  userNick ;
	public String  userGrade ;
	public int  flower ;
	public String sex ;
	public String avatarImg;
	public FriendRankBean() {
		super();
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public int getPopRank() {
		return popRank;
	}
	public void setPopRank(int popRank) {
		this.popRank = popRank;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getUserGrade() {
		return userGrade;
	}
	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}
	public int getFlower() {
		return flower;
	}
	public void setFlower(int flower) {
		this.flower = flower;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAvatarImg() {
		return avatarImg;
	}
	public void setAvatarImg(String avatarImg) {
		this.avatarImg = avatarImg;
	}
	
}
