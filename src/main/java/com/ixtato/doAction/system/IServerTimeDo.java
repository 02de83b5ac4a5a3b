/*
 * Callback receiving the server's clock value as one long.
 */
package com.ixtato.doAction.system;

/**
 * The server time in milliseconds.
 */
public interface IServerTimeDo {

	void doServerTime(long serverTime);
}
