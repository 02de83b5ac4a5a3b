/*
 * Serializable holder for one red-envelope record, with seven string fields and plain getters and
 * setters that do no parsing or checking. The time field uses the lowercase accessor names gettime
 * and settime.
 */
package com.lorvovia.sdk.change.bean;

import java.io.Serializable;

public class RedEnvGetBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -8721892852007237977L;
	/**
	 * avatar
	 */
	private String avatar;
	/**
	 * nickname
	 */
	private String nickname;
	/**
	 * redenvnum
	 */
	private String redenvnum;
	/**
	 * result
	 */
	private String result;
	/**
	 * serindex
	 */
	private String serindex;
	/**
	 * userid
	 */
	private String userid;

	/**
	 * 时间戳
	 */
	private String time;

	public String getAvatar() {

		return avatar;
	}

	public String getNickname() {

		return nickname;
	}

	public String getRedenvnum() {

		return redenvnum;
	}

	public String getResult() {

		return result;
	}

	public String getSerindex() {

		return serindex;
	}

	public String getUserid() {

		return userid;
	}

	public String gettime() {

		return time;
	}

	public void setAvatar(String avatar) {

		this.avatar = avatar;
	}

	public void setNickname(String nickname) {

		this.nickname = nickname;
	}

	public void setRedenvnum(String redenvnum) {

		this.redenvnum = redenvnum;
	}

	public void setResult(String result) {

		this.result = result;
	}

	public void setSerindex(String serindex) {

		this.serindex = serindex;
	}

	public void setUserid(String userid) {

		this.userid = userid;
	}

	public void settime(String time) {

		this.time = time;
	}

}
