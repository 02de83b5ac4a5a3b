/*
 * Routes the periodic-update reply to the registered SXRegularUpMessageDo. The generic doAction
 * casts and calls the typed overload, which passes only the answer text, so the receiver never
 * sees the message itself.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.sanxiao.doAction.SXRegularUpMessageDo;
import com.ixtato.sanxiao.message.SXRegularUpMessage;

/**
 * 三消 定期更新: hands the answer text to the callback.
 */
public class SXRegularUpMessageAction extends AbstractAction {
	
	/**
	 * Built when the class loads and shared by all getInstance callers, so the callback set on it
	 * holds for every reply.
	 */
	private static SXRegularUpMessageAction action = new SXRegularUpMessageAction();
	
	/**
	 * Null until the setter runs; doAction refuses to run without it.
	 */
	private SXRegularUpMessageDo sanXiaoMessageDaoImpl;
	
	public static SXRegularUpMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Any other message type throws ClassCastException at this cast.
		doAction((SXRegularUpMessage) message);
	}

	public void doAction(SXRegularUpMessage message)
			throws NoInitDoActionException {
		if(sanXiaoMessageDaoImpl == null)
		{
			throw new NoInitDoActionException(SXRegularUpMessageDo.class);
		}
		// Only the text that encode read is passed; it is null if the message was never encoded.
		sanXiaoMessageDaoImpl.regularUpdateSx(message.getInfo());
	}
	
	public void setSanXiaoMessageDaoImpl(SXRegularUpMessageDo sanXiaoMessageDaoImpl)
	{
		this.sanXiaoMessageDaoImpl = sanXiaoMessageDaoImpl;
	}
}
