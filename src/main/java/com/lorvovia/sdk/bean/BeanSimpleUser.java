/*
 * Holds a user's profile strings for serialization, filled either through setters or by reading a
 * binary IoBuffer in initialize. toUserInfoOneItem bridges to the JSON-based BeanUserInfoOneItem,
 * copying most fields across under different setter names. From the buffer, only nickname, userId
 * and gender are kept; every other field is left to the setters.
 */
package com.lorvovia.sdk.bean;

import com.ixtato.io.IoBuffer;

import java.io.Serializable;

public class BeanSimpleUser implements Serializable {
	private static final long serialVersionUID = 5691476358834005465L;
	private String userId;
	private String nickname;
	private String expandInfo;
	private String gender;
	private String gameLevel;
	private String Signature;
	private String headUrl;
	private String bgUrl;
	private String fiveMao;
	private String sortKey;
	private String regditTime;

	private String cpName;
	private String cpId;
	private String gameName;
	private String deviceId;

	/** 是否是会所成员 */
	private String userIsManage = "0";
	private String wemeEmail;
	/**
	 * Decides whether toUserInfoOneItem copies the stored email; when false, the converted item
	 * gets no email from this object.
	 */
	private boolean isVerifiedWemeEmail;
	private String wemePhone;
	private String wemeAccount;
	/** 游戏内昵称 */
	private String nickNameByGame;
	/** 用户通讯证 */
	private String userCode;
	/** 图片资源地址 */
	private String imgResouceUrl;
	/** 屏蔽链表的MD5 */
	private String wemeFilterKeywordsMd5;
	/** 名气 */
	private String popularity;
	/** weme自有登陆凭证 */
	private String wemeLoginToken;

	public String getBgUrl() {
		return bgUrl;
	}

	public String getCpId() {
		return cpId;
	}

	public String getCpName() {
		return cpName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getExpandInfo() {
		return expandInfo;
	}

	public String getFiveMao() {
		return fiveMao;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getImgResouceUrl() {
		return imgResouceUrl;
	}

	public String getNickNameByGame() {
		return nickNameByGame;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPopularity() {
		return popularity;
	}

	public String getRegditTime() {
		return regditTime;
	}

	public String getSignature() {
		return Signature;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIsManage() {
		return userIsManage;
	}

	public String getWemeAccount() {
		return wemeAccount;
	}

	public String getWemeEmail() {
		return wemeEmail;
	}

	public String getWemeFilterKeywordsMd5() {
		return wemeFilterKeywordsMd5;
	}

	public String getWemeLoginToken() {
		return wemeLoginToken;
	}

	public String getWemePhone() {
		return wemePhone;
	}

	/**
	 * Reads values strictly in the order the buffer holds them, and each call advances the buffer,
	 * so the discarded reads are needed to keep the kept fields aligned; adding, removing or
	 * reordering any read shifts every later field. Fields not read here keep their previous
	 * values.
	 */
	public void initialize(IoBuffer buffer) {
		// 未使用的字段只读取跳过
		buffer.getInt();
		nickname = buffer.getString();
		buffer.getByte();
		buffer.getByte();
		userId = buffer.getString();
		buffer.getString();
		buffer.getString();
		// The gender byte is stored as its decimal text, so a byte of 1 becomes "1" and a byte of
		// -1 becomes "-1".
		gender = String.valueOf(buffer.getByte());
		buffer.getInt();
		// 标志为0时后面跟着一个字符串
		if (buffer.getByte() == 0) {
			buffer.getString();
		}
	}

	public boolean isVerifiedWemeEmail() {
		return isVerifiedWemeEmail;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setExpandInfo(String expandInfo) {
		this.expandInfo = expandInfo;
	}

	public void setFiveMao(String fiveMao) {
		this.fiveMao = fiveMao;
	}

	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setImgResouceUrl(String imgResouceUrl) {
		this.imgResouceUrl = imgResouceUrl;
	}

	public void setNickNameByGame(String nickNameByGame) {
		this.nickNameByGame = nickNameByGame;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public void setRegditTime(String regditTime) {
		this.regditTime = regditTime;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIsManage(String userIsManage) {
		this.userIsManage = userIsManage;
	}

	public void setVerifiedWemeEmail(boolean isVerifiedWemeEmail) {
		this.isVerifiedWemeEmail = isVerifiedWemeEmail;
	}

	public void setWemeAccount(String wemeAccount) {
		this.wemeAccount = wemeAccount;
	}

	public void setWemeEmail(String wemeEmail) {
		this.wemeEmail = wemeEmail;
	}

	public void setWemeFilterKeywordsMd5(String wemeFilterKeywordsMd5) {
		this.wemeFilterKeywordsMd5 = wemeFilterKeywordsMd5;
	}

	public void setWemeLoginToken(String wemeLoginToken) {
		this.wemeLoginToken = wemeLoginToken;
	}

	public void setWemePhone(String wemePhone) {
		this.wemePhone = wemePhone;
	}

	@Override
	public String toString() {
		// Summarises only six identity and display fields; the remaining fields are not included
		// in the text.
		return "userId:" + userId + ", gender:" + gender + ", nickname:"
				+ nickname + ", headUrl:" + headUrl + ",cpName:" + cpName
				+ ", gameName:" + gameName;
	}

	/**
	 * Builds a fresh item from this object's fields. headUrl fills both avatar sizes,
	 * nickNameByGame becomes the item's game name, popularity goes to set_weme_no and userCode
	 * goes to set_weme_id. The sort key passes through the item's setSortKey, which upper-cases it
	 * in the default locale ("ab" becomes "AB") and ignores null, leaving the item's empty default
	 * key.
	 */
	public BeanUserInfoOneItem toUserInfoOneItem() {
		BeanUserInfoOneItem userItem = new BeanUserInfoOneItem();
		userItem.set_userid(userId);
		userItem.set_nickname(nickname);
		userItem.set_pic_for_user_avatar(headUrl);
		userItem.set_pic_for_user_avatar_big(headUrl);
		userItem.set_gender(gender);
		userItem.setExpandInfo(expandInfo);
		userItem.setSortKey(sortKey);
		userItem.setUserIsManage(userIsManage);
		if (isVerifiedWemeEmail) {
			userItem.setWemeEmail(wemeEmail);
		}
		userItem.setWemeAccount(wemeAccount);
		userItem.setGameName(nickNameByGame);
		userItem.setWemePhone(wemePhone);
		userItem.set_weme_no(popularity);
		userItem.setGame_level(gameLevel);
		userItem.set_weme_id(userCode);
		userItem.set_signature(Signature);
		return userItem;
	}
}
