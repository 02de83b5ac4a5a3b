/*
 * Callback without arguments, invoked when the session has been lost.
 */
package com.ixtato.doAction.user;

/**
 * Called when a heartbeat reply says the session is gone.
 */
public interface IDroppedDo {

	void doDropped();
}
