/*
 * Holds the sign-in state read from the rest of a sign-in reply, shown only through toString.
 */
package com.ixtato.sanxiao.pojo;

import com.ixtato.io.IoBuffer;

/**
 * 签到信息: days signed, whether today is signed, and the reward text, read in that order.
 */
public class SXSignUpInfo {
	private int signNum;
	private boolean isSignToday;
	private String reward;

	/**
	 * Reads an int, a boolean and a string in that order; SXSignUpMessage calls it right after its
	 * own two ints.
	 */
	public void encode(IoBuffer data) {
		signNum = data.getInt();
		isSignToday = data.getBoolean();
		reward = data.getString();
	}

	@Override
	public String toString() {
		return "SXSignUpInfo [signNum=" + signNum + ", isSignToday=" + isSignToday + ", reward=" + reward + "]";
	}
}
