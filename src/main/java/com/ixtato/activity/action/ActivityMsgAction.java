/*
 * Hands the activity list carried by an ActivityMessage to an injected ActivityDao through one
 * shared instance; setActivityDao must be called before any doAction call.
 */
package com.ixtato.activity.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.activity.doAction.ActivityDao;
import com.ixtato.activity.message.ActivityMessage;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;

/**
 * 活动数据处理
 */
public class ActivityMsgAction extends AbstractAction {

	/**
	 * Stays null until setActivityDao is called, and doAction checks it on every call.
	 */
	private ActivityDao activityDao;

	private static ActivityMsgAction action;

	public static ActivityMsgAction getInstance() {
		if (action == null) {
			action = new ActivityMsgAction();
		}
		return action;
	}

	/**
	 * 新增活动信息
	 * 
	 * @throws NoInitDoActionException
	 */
	public void doAction(ActivityMessage message)
			throws NoInitDoActionException {
		if (null == activityDao) {
			throw new NoInitDoActionException(ActivityDao.class);
		}
		activityDao.doAllActivitys(message.getActivityList());
	}

	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Any message that is not an ActivityMessage fails here with a ClassCastException.
		doAction((ActivityMessage) message);
	}

	public void setActivityDao(ActivityDao activityDao) {
		this.activityDao = activityDao;
	}
}
