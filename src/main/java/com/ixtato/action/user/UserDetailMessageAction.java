/*
 * Hands the user decoded from the detail reply to the IUserDetailDo on the shared instance.
 * setUserDetailDoImpl must run first, or doAction throws NoInitDoActionException.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IUserDetailDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.user.UserDetailMessage;

/**
 * Hands the user read from the reply to the callback; it is null when the state was not 1.
 */
public class UserDetailMessageAction extends AbstractAction {
	
	private static UserDetailMessageAction action = new UserDetailMessageAction();
	
	private IUserDetailDo userDetailDoImpl;
	
	public static UserDetailMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrowing cast; a wrong message type fails with ClassCastException.
		doAction((UserDetailMessage) message);
	}

	public void doAction(UserDetailMessage message)
			throws NoInitDoActionException {
		if(userDetailDoImpl == null)
		{
			throw new NoInitDoActionException(IUserDetailDo.class);
		}
		// There is no null check here, so the callback must handle a null user from a failed
		// lookup.
		userDetailDoImpl.doUserDetail(message.getUser());
	}
	
	/**
	 * Overwrites the shared callback.
	 */
	public void setUserDetailDoImpl(IUserDetailDo userDetailDoImpl)
	{
		this.userDetailDoImpl = userDetailDoImpl;
	}
}
