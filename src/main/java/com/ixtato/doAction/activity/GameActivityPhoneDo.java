/*
 * Callback the caller implements to learn how a phone submission ended.
 */
package com.ixtato.doAction.activity;

/**
 * Phone submission result: the reply state, 1 when stored.
 */
public interface GameActivityPhoneDo {

	void doSubmitPhoneInfo(int state);
}
