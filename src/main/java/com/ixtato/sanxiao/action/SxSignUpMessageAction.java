/*
 * Routes the sign-in reply to the registered SXSignUpDo. The generic doAction casts and calls the
 * typed overload, which splits the message into its code, activity id and sign-in state.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.sanxiao.doAction.SXSignUpDo;
import com.ixtato.sanxiao.message.SXSignUpMessage;

/**
 * 三消 签到: hands the code, the activity id and the sign-in state to the callback.
 */
public class SxSignUpMessageAction extends AbstractAction {
	
	/**
	 * One instance made at class load and shared by all callers.
	 */
	private static SxSignUpMessageAction action = new SxSignUpMessageAction();
	
	/**
	 * Null until setSignUpDoImpl; doAction throws while it is unset.
	 */
	private SXSignUpDo signUpDoImpl;
	
	public static SxSignUpMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Any other message type throws ClassCastException here.
		doAction((SXSignUpMessage) message);
	}

	public void doAction(SXSignUpMessage message)
			throws NoInitDoActionException {
		if(signUpDoImpl == null)
		{
			throw new NoInitDoActionException(SXSignUpDo.class);
		}
		// The state object is the one encode built; it is null if the message was never encoded.
		signUpDoImpl.doSignUpSx(message.getCode(), message.getActivityId(), message.getSignUpInfo());
	}
	
	public void setSignUpDoImpl(SXSignUpDo signUpDoImpl)
	{
		this.signUpDoImpl = signUpDoImpl;
	}
}
