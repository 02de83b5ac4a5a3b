/*
 * Routes a received random-nickname message to the handler installed with setDoAction, passing it
 * the message's nickname. One shared instance is created lazily by getInstance.
 */
package com.ixtato.newfj.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.newfj.doAction.IGetRandomNickNameDo;
import com.ixtato.newfj.message.GetRandomNickNameMessage;

public class GetRandomNickNameMessageAction extends AbstractAction {
	
	private IGetRandomNickNameDo doAction;
	
	/**
	 * Created on the first getInstance call and returned on every later one.
	 */
	private static GetRandomNickNameMessageAction self;
	
	private GetRandomNickNameMessageAction(){}
	
	public static GetRandomNickNameMessageAction getInstance(){
		if(self != null){
			return self;
		}
		self = new GetRandomNickNameMessageAction();
		return self;
	}

	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// A message of any other class fails here with ClassCastException.
		doAction((GetRandomNickNameMessage)message);
	}

	public void doAction(GetRandomNickNameMessage message) throws NoInitDoActionException{
		// With no prior setDoAction call there is no handler, so the call ends in this exception
		// naming the message class.
		if(doAction == null){
			throw new NoInitDoActionException(GetRandomNickNameMessage.class);
		}
		doAction.doGetRandomNickName(message.getNickName());
	}
	
	public void setDoAction(IGetRandomNickNameDo doAction){
		this.doAction = doAction;
	}
}
