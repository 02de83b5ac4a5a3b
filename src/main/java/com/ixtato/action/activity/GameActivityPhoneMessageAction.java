/*
 * Routes the phone-submission reply's state to a GameActivityPhoneDo held by the one shared
 * instance. The callback must be set through setGameActivityPhoneDoImpl before the first reply
 * arrives, since doAction throws NoInitDoActionException while it is null.
 */
package com.ixtato.action.activity;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.activity.GameActivityPhoneDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.activity.GameActivityPhoneMessage;

/**
 * Hands the phone submission state to the callback.
 */
public class GameActivityPhoneMessageAction extends AbstractAction {
	
	private static GameActivityPhoneMessageAction action = new GameActivityPhoneMessageAction();
	
	private GameActivityPhoneDo gameActivityPhoneDoImpl;
	
	public static GameActivityPhoneMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrows to the concrete overload; a message of another type fails here with
		// ClassCastException.
		doAction((GameActivityPhoneMessage) message);
	}

	public void doAction(GameActivityPhoneMessage message)
			throws NoInitDoActionException {
		if(gameActivityPhoneDoImpl == null)
		{
			throw new NoInitDoActionException(GameActivityPhoneDo.class);
		}
		gameActivityPhoneDoImpl.doSubmitPhoneInfo(message.getState());
	}
	
	/**
	 * Replaces any earlier callback for every user of the shared instance.
	 */
	public void setGameActivityPhoneDoImpl(GameActivityPhoneDo gameActivityPhoneDoImpl)
	{
		this.gameActivityPhoneDoImpl = gameActivityPhoneDoImpl;
	}
}
