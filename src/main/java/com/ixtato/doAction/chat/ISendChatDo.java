/*
 * Callback informed of a chat send's outcome through one int state.
 */
package com.ixtato.doAction.chat;

/**
 * Chat send result: the reply state, 1 when delivered.
 */
public interface ISendChatDo {

	void doSendChat(int state);
}
