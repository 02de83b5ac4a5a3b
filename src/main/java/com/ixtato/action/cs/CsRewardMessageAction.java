/*
 * Passes the reward reply's state and text to the ICsRewardDo on the shared instance. Unlike the
 * other actions here, the instance is obtained through getAction rather than getInstance. doAction
 * throws NoInitDoActionException until setDoAction has run.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.ICsRewardDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.cs.CsRewardMessage;

/**
 * 合战 奖励: hands the state and the reward text to the callback.
 */
public class CsRewardMessageAction extends AbstractAction {
	
	private static CsRewardMessageAction action = new CsRewardMessageAction();
	
	private ICsRewardDo doImpl;
	
	public static CsRewardMessageAction getAction()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Casts to CsRewardMessage; another type fails with ClassCastException.
		doAction((CsRewardMessage) message);
	}

	public void doAction(CsRewardMessage message)
			throws NoInitDoActionException {
		if(doImpl == null)
		{
			throw new NoInitDoActionException(ICsRewardDo.class);
		}
		doImpl.doCsReward(message.getState(), message.getReward());
	}
	
	/**
	 * Overwrites the shared callback.
	 */
	public void setDoAction(ICsRewardDo doImpl)
	{
		this.doImpl = doImpl;
	}
}
