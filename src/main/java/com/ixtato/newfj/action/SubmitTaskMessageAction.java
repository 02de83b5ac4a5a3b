/*
 * Passes a submit-task reply's error number and reward text to the ISubmitTaskDo handler set
 * through setDoAction. getInstance creates the single shared instance on first use.
 */
package com.ixtato.newfj.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.newfj.doAction.ISubmitTaskDo;
import com.ixtato.newfj.message.SubmitTaskMessage;

public class SubmitTaskMessageAction extends AbstractAction {
	
	private ISubmitTaskDo doAction;
	
	private static SubmitTaskMessageAction self;
	
	private SubmitTaskMessageAction(){}
	
	public static SubmitTaskMessageAction getInstance(){
		if(self != null){
			return self;
		}
		self = new SubmitTaskMessageAction();
		return self;
	}

	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((SubmitTaskMessage)message);
	}

	/**
	 * Throws NoInitDoActionException when no handler has been installed; otherwise the handler
	 * gets errno first and the reward string second.
	 */
	public void doAction(SubmitTaskMessage message) throws NoInitDoActionException {
		if(doAction == null){
			throw new NoInitDoActionException(SubmitTaskMessage.class);
		}
		doAction.doSubmitTask(message.getErrno(), message.getRewardResponse());
	}
	
	public void setDoAction(ISubmitTaskDo doAction){
		this.doAction = doAction;
	}
}
