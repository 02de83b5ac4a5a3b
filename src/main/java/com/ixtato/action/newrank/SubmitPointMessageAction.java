/*
 * Accepts point-submission messages through a shared instance and takes no action on them, so
 * unlike the other actions it needs no handler and throws nothing.
 */
package com.ixtato.action.newrank;

import com.ixtato.action.AbstractAction;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.newrank.SubmitPointMessage;

/**
 * 新积分系统提交积分，用于通知服务器
 *
 */
public class SubmitPointMessageAction extends AbstractAction {

	private static SubmitPointMessageAction action = new SubmitPointMessageAction();
	
	public static SubmitPointMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message) {
		doAction((SubmitPointMessage) message);
	}

	public void doAction(SubmitPointMessage message) {
		//do nothing
	}
}
