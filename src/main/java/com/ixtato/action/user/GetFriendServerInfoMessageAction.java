/*
 * Forwards the list of friends' per-game data from the reply to the IGetFriendServerInfoDo on the
 * shared instance. setDoAction must install it first, otherwise doAction throws
 * NoInitDoActionException.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IGetFriendServerInfoDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.user.GetFriendServerInfoMessage;

/**
 * Hands the friends' per-game data (UserServerData) to the callback.
 */
public class GetFriendServerInfoMessageAction extends AbstractAction {
	
	private static GetFriendServerInfoMessageAction action = new GetFriendServerInfoMessageAction();
	
	private IGetFriendServerInfoDo doImpl;
	
	public static GetFriendServerInfoMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrowing cast; a wrong message type fails with ClassCastException.
		doAction((GetFriendServerInfoMessage) message);
	}

	public void doAction(GetFriendServerInfoMessage message)
			throws NoInitDoActionException {
		if(doImpl == null)
		{
			throw new NoInitDoActionException(IGetFriendServerInfoDo.class);
		}
		// The list is passed as the message holds it; no entries are filtered.
		doImpl.doGetFriendServerInfo(message.getListUserServerData());
	}
	
	/**
	 * Replaces the callback for all callers.
	 */
	public void setDoAction(IGetFriendServerInfoDo doImpl)
	{
		this.doImpl = doImpl;
	}
}
