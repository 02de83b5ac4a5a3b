/*
 * Forwards the decoded holiday activity reply to a callback held by the one shared instance.
 * Callers get that instance with getInstance, install a GameActivityHolidayDo through the setter,
 * and only then may doAction run; before that it throws NoInitDoActionException.
 */
package com.ixtato.action.activity;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.activity.GameActivityHolidayDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.activity.GameActivityHolidayMessage;

/**
 * Hands the activity list (pojo.activity.GameActivity) to the callback.
 */
public class GameActivityHolidayMessageAction extends AbstractAction {
	
	private static GameActivityHolidayMessageAction action = new GameActivityHolidayMessageAction();
	
	private GameActivityHolidayDo gameActivityHolidayDoImpl;
	
	public static GameActivityHolidayMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// The cast throws ClassCastException if the dispatcher passes any other message type.
		doAction((GameActivityHolidayMessage) message);
	}

	public void doAction(GameActivityHolidayMessage message)
			throws NoInitDoActionException {
		if(gameActivityHolidayDoImpl == null)
		{
			throw new NoInitDoActionException(GameActivityHolidayDo.class);
		}
		// The list is passed as the message holds it, with no copy or null check here.
		gameActivityHolidayDoImpl.doGameActities(message.getActivityList());
	}
	
	public void setGameActivityHolidayDoImpl(GameActivityHolidayDo gameActivityHolidayDoImpl)
	{
		this.gameActivityHolidayDoImpl = gameActivityHolidayDoImpl;
	}
}
