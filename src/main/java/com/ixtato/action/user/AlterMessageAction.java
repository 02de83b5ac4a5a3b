/*
 * Forwards the alert reply's text to the IAlterDo held on the shared instance; doAction throws
 * NoInitDoActionException while setAlterDoImpl has not been called.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IAlterDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.user.AlterMessage;

/**
 * Hands the alert text to the callback.
 */
public class AlterMessageAction extends AbstractAction {
	
	private static AlterMessageAction action = new AlterMessageAction();
	
	private IAlterDo alterDoImpl;
	
	public static AlterMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrowing cast; another message type fails with ClassCastException.
		doAction((AlterMessage) message);
	}

	public void doAction(AlterMessage message)
			throws NoInitDoActionException {
		if(alterDoImpl == null)
		{
			throw new NoInitDoActionException(IAlterDo.class);
		}
		// The text is passed as decoded, without a null check here.
		alterDoImpl.doAlter(message.getAlterMsg());
	}
	
	public void setAlterDoImpl(IAlterDo alterDoImpl)
	{
		this.alterDoImpl = alterDoImpl;
	}
}
