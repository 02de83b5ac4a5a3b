/*
 * Delivers a ranking display to a registered IShowRankingDo handler through one shared instance.
 * The generic doAction casts to ShowRankingMessage, and the typed one reads the ranking list and
 * the message's myPlace value and passes both to doShowRanking.
 */
package com.ixtato.action.ranking;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.ranking.IShowRankingDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.ranking.ShowRankingMessage;

import java.util.List;

public class ShowRankingMessageAction extends AbstractAction {
	
	private static ShowRankingMessageAction action = new ShowRankingMessageAction();
	
	private IShowRankingDo showRankingDoImpl;
	
	public static ShowRankingMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((ShowRankingMessage) message);
	}

	public void doAction(ShowRankingMessage message)
			throws NoInitDoActionException {
		List rankingList = message.getRankingList();
		// A missing handler raises NoInitDoActionException, so setShowRankingDoImpl must be called
		// before messages are dispatched.
		if(showRankingDoImpl == null)
		{
			throw new NoInitDoActionException(IShowRankingDo.class);
		}
		showRankingDoImpl.doShowRanking(message.getMyPlace(),rankingList);
	}
	
	public void setShowRankingDoImpl(IShowRankingDo showRankingDoImpl)
	{
		this.showRankingDoImpl = showRankingDoImpl;
	}
}
