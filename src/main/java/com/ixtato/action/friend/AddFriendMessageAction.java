/*
 * Passes the add-friend reply state to the IAddFriendDo set on the shared instance; doAction
 * throws NoInitDoActionException while none is set.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.friend.AddFriendMessage;

/**
 * Hands the add-friend state (0 failed, 1 added, 2 already friends) to the callback.
 */
public class AddFriendMessageAction extends AbstractAction {
	
	private static AddFriendMessageAction action = new AddFriendMessageAction();
	
	private IAddFriendDo addFriendDoImpl;
	
	public static AddFriendMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// A message of another type fails this cast with ClassCastException.
		doAction((AddFriendMessage) message);
	}

	public void doAction(AddFriendMessage message)
			throws NoInitDoActionException {
		if(addFriendDoImpl == null)
		{
			throw new NoInitDoActionException(IAddFriendDo.class);
		}
		// Every state, success or not, reaches the callback, which must tell them apart itself.
		addFriendDoImpl.doAddFriendDo(message.getState());
	}
	
	/**
	 * Replaces the callback for all callers.
	 */
	public void setAddFriendDoImpl(IAddFriendDo addFriendDoImpl)
	{
		this.addFriendDoImpl = addFriendDoImpl;
	}
}
