/*
 * Passes the profile update reply's state to the ICompleteInfoDo on the shared instance. The
 * callback must be set with setCompleteInfoDoImpl before the reply, or doAction throws
 * NoInitDoActionException.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.user.CompleteInfoMessage;

/**
 * Hands the profile update state to the callback. The message has already copied the stored
 * profile into the current user.
 */
public class CompleteInfoMessageAction extends AbstractAction {
	
	private static CompleteInfoMessageAction action = new CompleteInfoMessageAction();
	
	private ICompleteInfoDo completeInfoDoImpl;
	
	public static CompleteInfoMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Casts to CompleteInfoMessage; another type raises ClassCastException before the callback
		// check.
		doAction((CompleteInfoMessage) message);
	}

	public void doAction(CompleteInfoMessage message)
			throws NoInitDoActionException {
		if(completeInfoDoImpl == null)
		{
			throw new NoInitDoActionException(ICompleteInfoDo.class);
		}
		// Only the state is handed on, whatever its value.
		completeInfoDoImpl.doCompleteInfo(message.getState());
	}
	
	/**
	 * Overwrites the shared callback.
	 */
	public void setCompleteInfoDoImpl(ICompleteInfoDo completeInfoDoImpl)
	{
		this.completeInfoDoImpl = completeInfoDoImpl;
	}
}
