/*
 * Hands the ranking reply's type and entry list to the ICsFriedNianDo held on the shared instance,
 * which must be installed with setDoAction first; otherwise doAction throws
 * NoInitDoActionException.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.ICsFriedNianDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.cs.FriedNianMessage;

/**
 * 合战 虐年排行榜: hands the ranking type and entries (UserGamePoint) to the callback.
 */
public class FriedNianMessageAction extends AbstractAction {
	
	private static FriedNianMessageAction action = new FriedNianMessageAction();
	
	private ICsFriedNianDo doImpl;
	
	public static FriedNianMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Narrowing cast to FriedNianMessage; a wrong type raises ClassCastException.
		doAction((FriedNianMessage) message);
	}

	public void doAction(FriedNianMessage message)
			throws NoInitDoActionException {
		if(doImpl == null)
		{
			throw new NoInitDoActionException(ICsFriedNianDo.class);
		}
		// The type and list are passed unchanged; this class does not look at either.
		doImpl.doRanking(message.getType(), message.getRankList());
	}
	
	public void setDoAction(ICsFriedNianDo doImpl)
	{
		this.doImpl = doImpl;
	}
}
