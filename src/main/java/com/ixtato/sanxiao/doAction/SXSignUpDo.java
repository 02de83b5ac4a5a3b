/*
 * Callback for the sign-in reply.
 */
package com.ixtato.sanxiao.doAction;

import com.ixtato.sanxiao.pojo.SXSignUpInfo;

/**
 * 签到: the reply code, the sign-in activity id and the player's sign-in state.
 */
public interface SXSignUpDo {

	/**
	 * The three values come straight from SXSignUpMessage's getters.
	 */
	void doSignUpSx(int code, int activityId, SXSignUpInfo signUpInfo);
}
