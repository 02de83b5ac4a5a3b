/*
 * Forwards the item type and item information of the buy reply to a CsBuyItemDo held by the shared
 * instance. setDoAction must run before the first reply, or doAction throws
 * NoInitDoActionException.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.CsBuyItemDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.cs.CsBuyItemMessage;

/**
 * 合战 道具信息: hands the item type and information to the callback.
 */
public class CsBuyItemMessageAction extends AbstractAction {
	
	private static CsBuyItemMessageAction action = new CsBuyItemMessageAction();
	
	private CsBuyItemDo doImpl;
	
	public static CsBuyItemMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((CsBuyItemMessage) message);
	}

	public void doAction(CsBuyItemMessage message)
			throws NoInitDoActionException {
		if(doImpl == null)
		{
			throw new NoInitDoActionException(CsBuyItemDo.class);
		}
		// Both values go out exactly as the message decoded them.
		doImpl.doBuyItem(message.getType(), message.getItemInfo());
	}
	
	/**
	 * Overwrites the callback shared by every caller.
	 */
	public void setDoAction(CsBuyItemDo doImpl)
	{
		this.doImpl = doImpl;
	}
}
