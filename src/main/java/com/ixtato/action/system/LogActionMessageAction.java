/*
 * Receives log action messages through a shared instance and does nothing with them; the generic
 * doAction only casts to LogActionMessage before calling the empty typed overload.
 */
package com.ixtato.action.system;

import com.ixtato.action.AbstractAction;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.system.LogActionMessage;

public class LogActionMessageAction extends AbstractAction {
	
	private static LogActionMessageAction action = new LogActionMessageAction();
	
	public static LogActionMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message) {
		doAction((LogActionMessage) message);
	}

	public void doAction(LogActionMessage message) {
	}
	
	
}
