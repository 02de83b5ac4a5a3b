/*
 * A singleton action that passes the info text of a GiftFlowMessage reply to an IGiftFlowDo. That
 * callback must be set beforehand through setGiftFlowDoImpl. The generic doAction casts the
 * message and delegates to the typed overload, which throws NoInitDoActionException while no
 * callback is set.
 */
package com.ixtato.fish.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.fish.doAction.IGiftFlowDo;
import com.ixtato.fish.message.GiftFlowMessage;
import com.ixtato.message.AbstractMessage;

/**
 * 领取流量包: hands the answer text to the callback.
 */
public class GiftFlowMessageAction extends AbstractAction {
	
	private static GiftFlowMessageAction action = new GiftFlowMessageAction();
	
	private IGiftFlowDo giftFlowDoImpl;
	
	public static GiftFlowMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Passing any other message type fails here with ClassCastException before the callback
		// check runs.
		doAction((GiftFlowMessage) message);
	}

	public void doAction(GiftFlowMessage message)
			throws NoInitDoActionException {
		if(giftFlowDoImpl == null)
		{
			throw new NoInitDoActionException(IGiftFlowDo.class);
		}
		giftFlowDoImpl.doGiftFlow(message.getInfo());
	}
	
	public void setGiftFlowDoImpl(IGiftFlowDo giftFlowDoImpl)
	{
		this.giftFlowDoImpl = giftFlowDoImpl;
	}
}
