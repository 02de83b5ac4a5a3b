/*
 * Forwards the confirm-friend reply's state and server text to the IConfirmAddFriendDo held on the
 * shared instance. The callback must be installed through setConfirmAddFriendDoImpl before any
 * reply, or doAction throws NoInitDoActionException.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IConfirmAddFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.friend.ConfirmAddFriendMessage;

/**
 * Hands the answer state and the server's text to the callback.
 */
public class ConfirmAddFriendMessageAction extends AbstractAction {
	
	private static ConfirmAddFriendMessageAction action = new ConfirmAddFriendMessageAction();
	
	private IConfirmAddFriendDo confirmAddFriendDoImpl;
	
	public static ConfirmAddFriendMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Casts to ConfirmAddFriendMessage; another type raises ClassCastException.
		doAction((ConfirmAddFriendMessage) message);
	}

	public void doAction(ConfirmAddFriendMessage message)
			throws NoInitDoActionException {
		if(confirmAddFriendDoImpl == null)
		{
			throw new NoInitDoActionException(IConfirmAddFriendDo.class);
		}
		// State and text are passed as decoded; no state is filtered out here.
		confirmAddFriendDoImpl.doConfirmAddFriend(message.getState(), message.getMsg());
	}
	
	/**
	 * Later calls overwrite the shared callback.
	 */
	public void setConfirmAddFriendDoImpl(IConfirmAddFriendDo confirmAddFriendDoImpl)
	{
		this.confirmAddFriendDoImpl = confirmAddFriendDoImpl;
	}
}
