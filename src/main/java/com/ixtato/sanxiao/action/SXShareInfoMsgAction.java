/*
 * Routes the share reply to the registered SXShareDo. The generic doAction casts and calls the
 * typed overload, which passes only the open flag that encode read.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.sanxiao.doAction.SXShareDo;
import com.ixtato.sanxiao.message.SXShareInfoMsg;

/**
 * 三消 分享: hands the share flag to the callback.
 */
public class SXShareInfoMsgAction extends AbstractAction {
	
	/**
	 * One instance for the whole process, made at class load.
	 */
	private static SXShareInfoMsgAction action = new SXShareInfoMsgAction();
	
	/**
	 * Null until setShareDoImpl; a reply arriving earlier throws instead of being lost without a
	 * trace.
	 */
	private SXShareDo shareDoImpl;
	
	public static SXShareInfoMsgAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// Any other message type throws ClassCastException here.
		doAction((SXShareInfoMsg) message);
	}

	public void doAction(SXShareInfoMsg message)
			throws NoInitDoActionException {
		if(shareDoImpl == null)
		{
			throw new NoInitDoActionException(SXShareDo.class);
		}
		// The flag is false when the message was never encoded.
		shareDoImpl.doShareSx(message.isOpen());
	}
	
	public void setShareDoImpl(SXShareDo shareDoImpl)
	{
		this.shareDoImpl = shareDoImpl;
	}
}
