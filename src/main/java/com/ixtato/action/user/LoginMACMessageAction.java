/*
 * Reports the login result to the ILoginMacDo held on the shared instance, folding success and
 * failure into a single value. doAction throws NoInitDoActionException until setLoginMacDoImpl has
 * run.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.ILoginMacDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.user.LoginMACMessage;

/**
 * Hands the login time to the callback on state 1 (the message has already installed the user),
 * and -1 on any other state.
 */
public class LoginMACMessageAction extends AbstractAction {
	
	private static LoginMACMessageAction action = new LoginMACMessageAction();
	
	private ILoginMacDo loginMacDoImpl;
	
	public static LoginMACMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((LoginMACMessage) message);
	}

	public void doAction(LoginMACMessage message)
			throws NoInitDoActionException {
		if(loginMacDoImpl == null)
		{
			throw new NoInitDoActionException(ILoginMacDo.class);
		}
		// On state 1 the period goes through, so a period of 30 arrives as 30; state 0, or any
		// other, arrives as -1.
		loginMacDoImpl.doLoginMac(message.getState() == 1 ? message.getPeriod() : -1);
	}
	
	public void setLoginMacDoImpl(ILoginMacDo loginMacDoImpl)
	{
		this.loginMacDoImpl = loginMacDoImpl;
	}
}
