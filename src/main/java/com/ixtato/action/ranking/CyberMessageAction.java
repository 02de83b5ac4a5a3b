/*
 * Forwards the CyberGame carried by a CyberMessage to a registered ICyberDo handler through one
 * eagerly created shared instance. The generic doAction casts the message; the typed one reads the
 * game, checks that a handler has been set, and then calls doCyber.
 */
package com.ixtato.action.ranking;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.ranking.ICyberDo;
import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.ranking.CyberMessage;
import com.ixtato.pojo.CyberGame;

public class CyberMessageAction extends AbstractAction {
	
	private static CyberMessageAction action = new CyberMessageAction();
	
	private ICyberDo cyberDoImpl;
	
	public static CyberMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((CyberMessage) message);
	}

	public void doAction(CyberMessage message)
			throws NoInitDoActionException {
		// The game is read before the handler check, so getCyberGame runs even when the call then
		// throws.
		CyberGame cyberGame = message.getCyberGame();
		if(cyberDoImpl == null)
		{
			throw new NoInitDoActionException(IShowRankingDo.class);
		}
		cyberDoImpl.doCyber(cyberGame);
	}
	
	public void setCyberDoImpl(ICyberDo cyberDoImpl)
	{
		this.cyberDoImpl = cyberDoImpl;
	}
}
