/*
 * Callback receiving a MAC login's result, where negative one signals failure.
 */
package com.ixtato.doAction.user;

/**
 * MAC login result: the login time in milliseconds, or -1 when the login failed.
 */
public interface ILoginMacDo {

	void doLoginMac(long time);
}
