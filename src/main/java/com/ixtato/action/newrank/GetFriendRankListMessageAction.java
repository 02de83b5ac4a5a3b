/*
 * Delivers a friend-ranking reply to a registered IGetFrinedRankListDo callback through a lazily
 * created shared instance. The AbstractMessage overload casts to GetFriendRankListMessage, and the
 * typed overload hands the message's rival list to doGetRanking. setCallback must run first, or
 * the call throws NoInitDoActionException.
 */
package com.ixtato.action.newrank;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.newrank.IGetFrinedRankListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.newrank.GetFriendRankListMessage;
import com.ixtato.message.newrank.GetRankingMessage;

/**
 * 新积分系统(获取好友排行榜) 回调(单例)
 *
 */
public class GetFriendRankListMessageAction extends AbstractAction {

	private static GetFriendRankListMessageAction self;
	
	//回调函数
	private IGetFrinedRankListDo callback;
	
	private GetFriendRankListMessageAction(){}
	
	public static GetFriendRankListMessageAction getInstance()
	{
		// The instance is created on the first getInstance call and reused afterwards, and the
		// private constructor makes this the only way to get one.
		if(self == null)
		{
			self = new GetFriendRankListMessageAction();
		}
		return self;
	}
	
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((GetFriendRankListMessage) message);
	}

	public void doAction(GetFriendRankListMessage message)
			throws NoInitDoActionException {
		if(callback == null)
		{
			throw new NoInitDoActionException(GetRankingMessage.class);
		}
		if(callback != null)
		{
			callback.doGetRanking(message.getRivalList());
		}
	}

	public void setCallback(IGetFrinedRankListDo callback) {
		this.callback = callback;
	}
}
