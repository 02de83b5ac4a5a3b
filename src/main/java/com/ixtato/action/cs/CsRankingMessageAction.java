/*
 * Unpacks the ranking reply into eight arguments for ICsRivalListDo: own rank and play info, the
 * rival list, and the winners' list, period time, title, award and soul count. The callback lives
 * on the shared instance and must be set before doAction, which otherwise throws
 * NoInitDoActionException.
 */
package com.ixtato.action.cs;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.cs.ICsRivalListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.cs.CsRankingMessage;

/**
 * 合战 对战列表: hands my rank, my info, the rivals and the last period's winners to the callback.
 */
public class CsRankingMessageAction extends AbstractAction {
	
	private static CsRankingMessageAction action = new CsRankingMessageAction();
	
	private ICsRivalListDo doImpl;
	
	public static CsRankingMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((CsRankingMessage) message);
	}

	public void doAction(CsRankingMessage message)
			throws NoInitDoActionException {
		if(doImpl == null)
		{
			throw new NoInitDoActionException(ICsRivalListDo.class);
		}
		doImpl.doRivalList(message.getMyRank(), message.getMyCSPlayInfo(), message.getCsRivalList(),
				message.getT2WinPeopleList(), message.getT2WinPeiodTm(), message.getT2WinTitle(),
				message.getT2WinAward(), message.getT2WinSoulCount());
	}
	
	/**
	 * Replaces the callback for all users of getInstance.
	 */
	public void setDoAction(ICsRivalListDo doImpl)
	{
		this.doImpl = doImpl;
	}
}
