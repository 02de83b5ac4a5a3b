/*
 * Routes the per-round update reply to the registered SXSmitImpInfoMessageDo. The generic doAction
 * casts and calls the typed overload, which passes only the answer text, so the callback gets a
 * string and never the message.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.sanxiao.doAction.SXSmitImpInfoMessageDo;
import com.ixtato.sanxiao.message.SXSmitImpInfoMessage;

/**
 * 三消 每局更新: hands the answer text to the callback.
 */
public class SXSmitImpInfoMessageAction extends AbstractAction {
	
	/**
	 * Built at class load and returned by every getInstance, so one callback serves every reply.
	 */
	private static SXSmitImpInfoMessageAction action = new SXSmitImpInfoMessageAction();
	
	/**
	 * Null until setSanXiaoMessageDaoImpl; replies before that throw.
	 */
	private SXSmitImpInfoMessageDo sanXiaoMessageDaoImpl;
	
	public static SXSmitImpInfoMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Any other message type throws ClassCastException here.
		doAction((SXSmitImpInfoMessage) message);
	}

	public void doAction(SXSmitImpInfoMessage message)
			throws NoInitDoActionException {
		if(sanXiaoMessageDaoImpl == null)
		{
			throw new NoInitDoActionException(SXSmitImpInfoMessageDo.class);
		}
		// The text is null when the message was never encoded.
		sanXiaoMessageDaoImpl.smitImpInfoSx(message.getInfo());
	}
	
	public void setSanXiaoMessageDaoImpl(SXSmitImpInfoMessageDo sanXiaoMessageDaoImpl)
	{
		this.sanXiaoMessageDaoImpl = sanXiaoMessageDaoImpl;
	}
}
