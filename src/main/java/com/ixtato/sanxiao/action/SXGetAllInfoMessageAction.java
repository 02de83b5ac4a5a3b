/*
 * Routes the get-all-info reply to the registered SXGetAllInfoMessageDo. The generic doAction
 * casts the message and calls the typed overload, which hands over the whole message, so the
 * receiver reads the decoded values from it.
 */
package com.ixtato.sanxiao.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.sanxiao.doAction.SXGetAllInfoMessageDo;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;

/**
 * 三消 获取所有信息: hands the reply message itself to the callback.
 */
public class SXGetAllInfoMessageAction extends AbstractAction {
	
	/**
	 * Made when the class loads; every getInstance call returns this one object, so a callback set
	 * once serves every later reply.
	 */
	private static SXGetAllInfoMessageAction action = new SXGetAllInfoMessageAction();
	
	/**
	 * Stays null until setSanXiaoMessageDaoImpl is called; replies arriving before that throw.
	 */
	private SXGetAllInfoMessageDo sanXiaoMessageDaoImpl;
	
	public static SXGetAllInfoMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		// A message of any other type throws ClassCastException here.
		doAction((SXGetAllInfoMessage) message);
	}

	public void doAction(SXGetAllInfoMessage message)
			throws NoInitDoActionException {
		// With no callback set the reply is not dropped silently: the exception names the missing
		// interface.
		if(sanXiaoMessageDaoImpl == null)
		{
			throw new NoInitDoActionException(SXGetAllInfoMessageDo.class);
		}
		sanXiaoMessageDaoImpl.getAllInfoSx(message);
	}
	
	public void setSanXiaoMessageDaoImpl(SXGetAllInfoMessageDo sanXiaoMessageDaoImpl)
	{
		this.sanXiaoMessageDaoImpl = sanXiaoMessageDaoImpl;
	}
}
