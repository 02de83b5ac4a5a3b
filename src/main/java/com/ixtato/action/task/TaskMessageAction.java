/*
 * Passes the task reply's new-day flag and task list to the ITaskListDo on the shared instance;
 * setTaskDo must run first, or doAction throws NoInitDoActionException.
 */
package com.ixtato.action.task;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.task.ITaskListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.task.TaskMessage;

/**
 * Hands the new-day flag and the task records to the callback.
 */
public class TaskMessageAction extends AbstractAction {
	
	private static TaskMessageAction action = new TaskMessageAction();
	
	private ITaskListDo taskDo;
	
	public static TaskMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Casts to TaskMessage; a wrong type raises ClassCastException.
		doAction((TaskMessage) message);
	}

	public void doAction(TaskMessage message)
			throws NoInitDoActionException {
		if(taskDo == null)
		{
			throw new NoInitDoActionException(ITaskListDo.class);
		}
		taskDo.doTaskList(message.isNewDay(), message.getTaskList());
	}
	
	/**
	 * Replaces the callback for all callers of getInstance.
	 */
	public void setTaskDo(ITaskListDo taskDo)
	{
		this.taskDo = taskDo;
	}
}
