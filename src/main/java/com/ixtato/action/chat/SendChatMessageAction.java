/*
 * Passes the chat-send reply state to the ISendChatDo installed on the shared instance; the
 * callback must be set before doAction runs or NoInitDoActionException is thrown.
 */
package com.ixtato.action.chat;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.chat.ISendChatDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.chat.SendChatMessage;

/**
 * Hands the chat send state to the callback.
 */
public class SendChatMessageAction extends AbstractAction {
	
	private static SendChatMessageAction action = new SendChatMessageAction();
	
	private ISendChatDo sendChatDoImpl;
	
	public static SendChatMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Casts to SendChatMessage; any other message type fails with ClassCastException.
		doAction((SendChatMessage) message);
	}

	public void doAction(SendChatMessage message)
			throws NoInitDoActionException {
		if(sendChatDoImpl == null)
		{
			throw new NoInitDoActionException(ISendChatDo.class);
		}
		sendChatDoImpl.doSendChat(message.getState());
	}
	
	/**
	 * Later calls replace the callback for all users of getInstance.
	 */
	public void setSendChatDoImpl(ISendChatDo sendChatDoImpl)
	{
		this.sendChatDoImpl = sendChatDoImpl;
	}
}
