/*
 * Forwards the friend list reply to the IFriendsListDo on the shared instance, throwing
 * NoInitDoActionException if setFriendsListDoImpl has not been called.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IFriendsListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.friend.FriendsListMessage;

/**
 * Hands the friend list (Friend) to the callback.
 */
public class FriendsListMessageAction extends AbstractAction {
	
	private static FriendsListMessageAction action = new FriendsListMessageAction();
	
	private IFriendsListDo friendsListDoImpl;
	
	public static FriendsListMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrowing cast; another message type fails with ClassCastException.
		doAction((FriendsListMessage) message);
	}

	public void doAction(FriendsListMessage message)
			throws NoInitDoActionException {
		if(friendsListDoImpl == null)
		{
			throw new NoInitDoActionException(IFriendsListDo.class);
		}
		// The list is passed unchanged, with no null or empty check in this class.
		friendsListDoImpl.doFriendsList(message.getFrinedList());
	}
	
	/**
	 * Overwrites the callback for every caller of getInstance.
	 */
	public void setFriendsListDoImpl(IFriendsListDo friendsListDoImpl)
	{
		this.friendsListDoImpl = friendsListDoImpl;
	}
}
