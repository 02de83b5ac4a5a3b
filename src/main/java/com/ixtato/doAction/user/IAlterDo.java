/*
 * Callback handed the alert string taken from the server's reply.
 */
package com.ixtato.doAction.user;

/**
 * Receives the alert text the server sends.
 */
public interface IAlterDo {

	void doAlter(String alterMsg);
}
