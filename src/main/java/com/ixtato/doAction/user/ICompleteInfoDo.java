/*
 * Callback receiving the profile update reply as a single int state.
 */
package com.ixtato.doAction.user;

/**
 * Profile update result: the reply state, 1 when the profile was stored.
 */
public interface ICompleteInfoDo {

	void doCompleteInfo(int state);
}
