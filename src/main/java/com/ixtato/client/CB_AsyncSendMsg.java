/*
 * A single-method failure callback that receives an Object array of parameters.
 */
package com.ixtato.client;

/**
 * Told when NewHttpClientManager.sendAsyncMsg gets no reply it can hand to an action.
 */
public interface CB_AsyncSendMsg {
	void onSendMsgFailure(Object[] params);
}
