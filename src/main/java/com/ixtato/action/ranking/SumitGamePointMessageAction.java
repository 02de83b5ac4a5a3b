/*
 * Dispatches a game-point reply to one of two registered handlers held by a single eagerly created
 * instance. The typed doAction reads the message's place. The value -4 goes to
 * ISubmitFJPointDo.doFJPoint with the message text, and any other value goes to
 * ISumitGamePointDo.doSumitGamePoint with the place itself. Each branch needs only its own handler
 * to be set.
 */
package com.ixtato.action.ranking;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.ranking.ISubmitFJPointDo;
import com.ixtato.doAction.ranking.ISumitGamePointDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.ranking.SumitGamePointMessage;

public class SumitGamePointMessageAction extends AbstractAction {
	
	private static SumitGamePointMessageAction action = new SumitGamePointMessageAction();
	
	private ISumitGamePointDo sumitGamePointDoImpl;
	private ISubmitFJPointDo submitFJPointDoImpl;
	
	public static SumitGamePointMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((SumitGamePointMessage) message);
	}

	public void doAction(SumitGamePointMessage message)
			throws NoInitDoActionException {
		// For example, place 3 calls doSumitGamePoint(3), while -4 calls doFJPoint(getMsg()) and
		// never touches the other handler.
		if(message.getPlace() == -4)
		{
			if(submitFJPointDoImpl == null)
			{
				throw new NoInitDoActionException(ISubmitFJPointDo.class);
			}
			submitFJPointDoImpl.doFJPoint(message.getMsg());
		}else
		{
			if(sumitGamePointDoImpl == null)
			{
				throw new NoInitDoActionException(ISumitGamePointDo.class);
			}
			sumitGamePointDoImpl.doSumitGamePoint(message.getPlace());
		}
	}
	
	public void setSubmitFJPointDoImpl(
			ISubmitFJPointDo submitFJPointDoImpl) {
		this.submitFJPointDoImpl = submitFJPointDoImpl;
	}
	
	public void setSumitGamePointDoImpl(
			ISumitGamePointDo sumitGamePointDoImpl) {
		this.sumitGamePointDoImpl = sumitGamePointDoImpl;
	}
}
