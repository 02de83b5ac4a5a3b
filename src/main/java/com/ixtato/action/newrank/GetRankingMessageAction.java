/*
 * Hands a ranking reply to an IGetRankingDo callback through an eagerly created shared instance:
 * the generic overload casts to GetRankingMessage, and the typed overload passes its rival list to
 * doGetRanking.
 */
package com.ixtato.action.newrank;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.newrank.IGetRankingDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.newrank.GetRankingMessage;

import java.util.List;

/**
 * 新积分系统(获取排行信息)
 *
 */
public class GetRankingMessageAction extends AbstractAction {
	
	private static GetRankingMessageAction action = new GetRankingMessageAction();

	public static GetRankingMessageAction getInstance()
	{
		return action;
	}
	
	//回调函数
	private IGetRankingDo callBack;
	
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((GetRankingMessage) message);
	}

	public void doAction(GetRankingMessage message)
			throws NoInitDoActionException {
		// An unset callback raises NoInitDoActionException instead of dropping the reply, so
		// setCallBack must be called first.
		if(callBack == null)
		{
			throw new NoInitDoActionException(GetRankingMessage.class);
		}
		List rivalList = message.getRivalList();
		callBack.doGetRanking(rivalList);
	}

	public void setCallBack(IGetRankingDo callBack) {
		this.callBack = callBack;
	}
}
