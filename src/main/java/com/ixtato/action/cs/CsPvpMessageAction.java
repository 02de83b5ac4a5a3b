/*
 * Passes the PVP reply's state and place to the ICsPvpDo on the shared instance, throwing
 * NoInitDoActionException if setDoAction has not installed one.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.ICsPvpDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.cs.CsPvpMessage;

/**
 * 合战 PVP: hands the state and the new place to the callback.
 */
public class CsPvpMessageAction extends AbstractAction {
	
	private static CsPvpMessageAction action = new CsPvpMessageAction();
	
	private ICsPvpDo doImpl;
	
	public static CsPvpMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrowing cast; a wrong message type raises ClassCastException before the callback
		// check.
		doAction((CsPvpMessage) message);
	}

	public void doAction(CsPvpMessage message)
			throws NoInitDoActionException {
		if(doImpl == null)
		{
			throw new NoInitDoActionException(ICsPvpDo.class);
		}
		doImpl.doCsPvp(message.getState(), message.getPlace());
	}
	
	/**
	 * The last callback set wins for every caller of getInstance.
	 */
	public void setDoAction(ICsPvpDo doImpl)
	{
		this.doImpl = doImpl;
	}
}
