/*
 * Forwards the sign-in reply's info to the ISignUpDo on the shared instance; doAction throws
 * NoInitDoActionException while setSignUpDoImpl has not been called.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.ISignUpDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.user.SignUpMessage;

/**
 * Hands the daily sign-in state to the callback.
 */
public class SignUpMessageAction extends AbstractAction {
	
	private static SignUpMessageAction action = new SignUpMessageAction();
	
	private ISignUpDo signUpDoImpl;
	
	public static SignUpMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Casts to SignUpMessage; another type raises ClassCastException.
		doAction((SignUpMessage) message);
	}

	public void doAction(SignUpMessage message)
			throws NoInitDoActionException {
		if(signUpDoImpl == null)
		{
			throw new NoInitDoActionException(ISignUpDo.class);
		}
		// The sign info is passed unchanged; no state is checked here.
		signUpDoImpl.doSignUp(message.getSignInfo());
	}
	
	/**
	 * Replaces the shared callback for all callers.
	 */
	public void setSignUpDoImpl(ISignUpDo signUpDoImpl)
	{
		this.signUpDoImpl = signUpDoImpl;
	}
}
