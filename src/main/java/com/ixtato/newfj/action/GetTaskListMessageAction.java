/*
 * Hands the task list read by GetTaskListMessage to the IGetTaskListDo handler set through
 * setDoAction, using one lazily created shared instance.
 */
package com.ixtato.newfj.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.newfj.doAction.IGetTaskListDo;
import com.ixtato.newfj.message.GetTaskListMessage;

/**
 * 获取任务列表消息事件
 * 
 */
public class GetTaskListMessageAction extends AbstractAction {
	
	private IGetTaskListDo doAction;
	
	private static GetTaskListMessageAction self;
	
	private GetTaskListMessageAction(){}
	
	public static GetTaskListMessageAction getInstance(){
		if(self != null){
			return self;
		}
		self = new GetTaskListMessageAction();
		return self;
	}

	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrows the generic message; any other message type fails with ClassCastException.
		doAction((GetTaskListMessage)message);
	}

    public void doAction(GetTaskListMessage message) throws NoInitDoActionException{
    	// setDoAction must run before any message arrives, or this throws NoInitDoActionException
    	// naming GetTaskListMessage.
    	if(doAction == null){
			throw new NoInitDoActionException(GetTaskListMessage.class);
		}
    	doAction.doGetTaskList(message.getResponse());
    }
    
	public void setDoAction(IGetTaskListDo doAction) {
		this.doAction = doAction;
	}
}
