/*
 * Passes a rank-top reply to a user-supplied IGetRankTopDo handler held by a single lazily built
 * instance. doAction(AbstractMessage) casts to GetRankTopMessage, and the typed overload checks
 * the handler and then forwards message.getResponse() to doGetRankTop. setDoAction must be called
 * before messages arrive, and getDoAction returns whatever handler is currently set.
 */
package com.ixtato.action.newrank;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.newrank.IGetRankTopDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.newrank.GetRankTopMessage;
import com.ixtato.message.newrank.GetRankingMessage;

/**
 * 新积分系统，获取积分榜前几名(单例)
 *
 */
public class GetRankTopMessageAction extends AbstractAction {

	//当前对象
	private static GetRankTopMessageAction self;
	
	//处理类，需用户实现
	private IGetRankTopDo doAction;
	
	/**
	 * 私有构造
	 */
	private GetRankTopMessageAction()
	{
		
	}
	
	
	/**
	 * 获取当前类对象
	 * @return
	 */
	public static GetRankTopMessageAction getInstance()
	{
		GetRankTopMessageAction action;
		// Reuses the stored instance when there is one; otherwise it builds one and keeps it in
		// self, so later calls return the same object.
		if(self != null)
		{
			action = self;
		}else
		{
			action = new GetRankTopMessageAction();
			self = action;
		}
		return action;
	}

	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((GetRankTopMessage) message);
	}
	
	public void doAction(GetRankTopMessage message)
			throws NoInitDoActionException {
		if(doAction == null)
		{
			throw new NoInitDoActionException(GetRankingMessage.class);
		}
		doAction.doGetRankTop(message.getResponse());
	}

	public IGetRankTopDo getDoAction() {
		return doAction;
	}

	/**
	 * 设置处理类
	 * @param doAction
	 */
	public void setDoAction(IGetRankTopDo doAction) {
		this.doAction = doAction;
	}
}
