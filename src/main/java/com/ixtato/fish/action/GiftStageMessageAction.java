/*
 * A singleton action that forwards a GiftStageMessage reply to an IGiftStageDo set beforehand
 * through setGiftStageDoImpl. The generic doAction casts the message to the typed overload, which
 * throws NoInitDoActionException while no callback is set. Otherwise it calls the callback with
 * isOk first and getInfo second.
 */
package com.ixtato.fish.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.fish.doAction.IGiftStageDo;
import com.ixtato.fish.message.GiftStageMessage;
import com.ixtato.message.AbstractMessage;

/**
 * 流量包阶段: hands the accepted flag and the answer text to the callback.
 */
public class GiftStageMessageAction extends AbstractAction {
	
	private static GiftStageMessageAction action = new GiftStageMessageAction();
	
	private IGiftStageDo giftStageDoImpl;
	
	public static GiftStageMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Passing any other message type fails here with ClassCastException before the callback
		// check runs.
		doAction((GiftStageMessage) message);
	}

	public void doAction(GiftStageMessage message)
			throws NoInitDoActionException {
		if(giftStageDoImpl == null)
		{
			throw new NoInitDoActionException(IGiftStageDo.class);
		}
		giftStageDoImpl.doGiftStage(message.isOk(), message.getInfo());
	}
	
	public void setGiftStageDoImpl(IGiftStageDo giftStageDoImpl)
	{
		this.giftStageDoImpl = giftStageDoImpl;
	}
}
