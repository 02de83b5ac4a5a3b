/*
 * Callback for one decoded chat message, given with its id.
 */
package com.ixtato.chat.message;

import com.ixtato.chat.netty.message.ServerMsg;

/** Handles one chat message id; MsgProcess registers one per id. */
public interface IMsgProcess {
	void doProcess(int msgId, ServerMsg msg);
}
