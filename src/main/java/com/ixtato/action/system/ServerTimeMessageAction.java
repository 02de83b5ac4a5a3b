/*
 * Turns a server-time message into a long and gives it to a registered IServerTimeDo handler
 * through one eagerly created shared instance.
 */
package com.ixtato.action.system;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.system.IServerTimeDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.system.ServerTimeMessage;

public class ServerTimeMessageAction extends AbstractAction {
	
	private static ServerTimeMessageAction action = new ServerTimeMessageAction();
	
	private IServerTimeDo doImpl;
	
	public static ServerTimeMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((ServerTimeMessage) message);
	}

	public void doAction(ServerTimeMessage message)
			throws NoInitDoActionException {
		String serverTime = message.getServerTime();
		if(doImpl == null)
		{
			throw new NoInitDoActionException(IServerTimeDo.class);
		}
		// The time arrives as text and is parsed with Long.parseLong, so a null or non-numeric
		// value such as "12a" throws NumberFormatException after the handler check has passed.
		doImpl.doServerTime(Long.parseLong(serverTime));
	}
	
	public void setDoImpl(IServerTimeDo doImpl) {
		this.doImpl = doImpl;
	}
}
