/*
 * Checks the heartbeat reply and calls the IDroppedDo on the shared instance only when the session
 * is reported lost. The callback is required even for healthy replies: doAction throws
 * NoInitDoActionException before it looks at the state.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IDroppedDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.user.HeartbeatMessage;

/**
 * A heartbeat reply whose state is not 1 means the server no longer holds the session: the
 * dropped callback is told. On state 1 the message has already dispatched the queued messages.
 */
public class HeartbeatMessageAction extends AbstractAction {
	
	private static HeartbeatMessageAction action = new HeartbeatMessageAction();
	
	private IDroppedDo droppedDoImpl;
	
	public static HeartbeatMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((HeartbeatMessage) message);
	}

	public void doAction(HeartbeatMessage message)
			throws NoInitDoActionException {
		if(droppedDoImpl == null)
		{
			throw new NoInitDoActionException(IDroppedDo.class);
		}
		// State 1 returns without calling anything, so a normal heartbeat produces no callback;
		// state 0 or 2, for example, calls doDropped.
		if(message.getState() != 1)
		{
			droppedDoImpl.doDropped();
		}
	}
	
	public void setDroppedDoImpl(IDroppedDo droppedDoImpl)
	{
		this.droppedDoImpl = droppedDoImpl;
	}
}
