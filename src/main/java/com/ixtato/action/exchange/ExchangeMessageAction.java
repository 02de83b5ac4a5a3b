/*
 * Forwards the redeem reply's error number, message text and exchange code to the IExchangeDo on
 * the shared instance. setDoAction must run before a reply arrives, or doAction throws
 * NoInitDoActionException.
 */
package com.ixtato.action.exchange;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.exchange.IExchangeDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.exchange.ExchangeMessage;

/**
 * Hands the redeem result to the callback.
 */
public class ExchangeMessageAction extends AbstractAction {
	
	private static ExchangeMessageAction action = new ExchangeMessageAction();
	
	private IExchangeDo doImpl;
	
	public static ExchangeMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((ExchangeMessage) message);
	}

	public void doAction(ExchangeMessage message)
			throws NoInitDoActionException {
		if(doImpl == null)
		{
			throw new NoInitDoActionException(IExchangeDo.class);
		}
		// The error number is not checked here, so success and failure both reach the callback.
		doImpl.doExchange(message.getErrno(), message.getMsg(), message.getExchangeCode());
	}
	
	public void setDoAction(IExchangeDo doImpl)
	{
		this.doImpl = doImpl;
	}
}
