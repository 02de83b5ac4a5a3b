/*
 * Callback receiving the SignUpInfo decoded from a daily sign-in reply.
 */
package com.ixtato.doAction.user;

import com.ixtato.pojo.SignUpInfo;

/**
 * Daily sign-in result.
 */
public interface ISignUpDo {

	void doSignUp(SignUpInfo signUpInfo);
}
