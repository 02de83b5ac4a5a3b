/*
 * Routes a lottery message to a pluggable ILotteryDo handler held by one shared instance. The
 * generic doAction casts the message to LotteryMessage, and the typed doAction passes the
 * message's gift to doLottery. setLotteryDoImpl must be called before any message arrives.
 */
package com.ixtato.action.lottery;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.lottery.ILotteryDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.lottery.LotteryMessage;

public class LotteryMessageAction extends AbstractAction {
	
	private static LotteryMessageAction action = new LotteryMessageAction();
	
	private ILotteryDo lotteryDoImpl;
	
	public static LotteryMessageAction getInstance()
	{
		return action;
	}

	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((LotteryMessage) message);
	}

	public void doAction(LotteryMessage message)
			throws NoInitDoActionException {
		// With no handler set, the message is not dropped silently: the caller gets
		// NoInitDoActionException.
		if(lotteryDoImpl == null)
		{
			throw new NoInitDoActionException(ILotteryDo.class);
		}
		lotteryDoImpl.doLottery(message.getGift());
	}
	
	public void setLotteryDoImpl(ILotteryDo lotteryDoImpl)
	{
		this.lotteryDoImpl = lotteryDoImpl;
	}
}
