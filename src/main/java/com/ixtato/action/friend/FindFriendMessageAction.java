/*
 * Forwards the user list from the find-friend reply to the IFindFriendDo held on the shared
 * instance; setFindFriendDoImpl must run before the first reply, as doAction otherwise throws
 * NoInitDoActionException.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IFindFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.friend.FindFriendMessage;

/**
 * Hands the users found (exact or fuzzy search) to the callback.
 */
public class FindFriendMessageAction extends AbstractAction {
	
	private static FindFriendMessageAction action = new FindFriendMessageAction();
	
	private IFindFriendDo findFriendDoImpl;
	
	public static FindFriendMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Casts to FindFriendMessage; any other type raises ClassCastException.
		doAction((FindFriendMessage) message);
	}

	public void doAction(FindFriendMessage message)
			throws NoInitDoActionException {
		if(findFriendDoImpl == null)
		{
			throw new NoInitDoActionException(IFindFriendDo.class);
		}
		// The list is handed over as the message holds it; an empty result is passed on too.
		findFriendDoImpl.doFindFriend(message.getUserList());
	}
	
	public void setFindFriendDoImpl(IFindFriendDo findFriendDoImpl)
	{
		this.findFriendDoImpl = findFriendDoImpl;
	}
}
