/*
 * Passes the removed friend's id from the delete reply to the IDeleteFriendDo on the shared
 * instance. The state itself is not forwarded, so the callback sees only the id. doAction throws
 * NoInitDoActionException until setDeleteFriendDoImpl has run.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.IDeleteFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.friend.DeleteFriendMessage;

/**
 * Hands the removed friend's id to the callback. The id is read only on state 1, so a failure
 * hands on 0.
 */
public class DeleteFriendMessageAction extends AbstractAction {
	
	private static DeleteFriendMessageAction action = new DeleteFriendMessageAction();
	
	private IDeleteFriendDo deleteFriendDoImpl;
	
	public static DeleteFriendMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrowing cast; a wrong message type fails with ClassCastException.
		doAction((DeleteFriendMessage) message);
	}

	public void doAction(DeleteFriendMessage message)
			throws NoInitDoActionException {
		if(deleteFriendDoImpl == null)
		{
			throw new NoInitDoActionException(IDeleteFriendDo.class);
		}
		deleteFriendDoImpl.doDeleteFriend(message.getFriendId());
	}
	
	/**
	 * Replaces the shared callback.
	 */
	public void setDeleteFriendDoImpl(IDeleteFriendDo deleteFriendDoImpl)
	{
		this.deleteFriendDoImpl = deleteFriendDoImpl;
	}
}
