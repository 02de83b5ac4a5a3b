/*
 * Wraps the four strings of the server-data reply, user, props, checkpoint and expand info, into
 * one UserServerData and hands it to the IUserServerDataDo on the shared instance. setCallBack
 * must run before a reply arrives, or doAction throws NoInitDoActionException.
 */
package com.ixtato.action.user;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.user.IUserServerDataDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.user.UserServerInfoMessage;
import com.ixtato.pojo.UserServerData;

/**
 * Hands the four stored strings to the callback as a UserServerData. After an update the reply
 * holds none, and the strings are null.
 */
public class UserServerInfoMessageAction extends AbstractAction {
	
	private static UserServerInfoMessageAction action = new UserServerInfoMessageAction();
	
	private IUserServerDataDo callBack;
	
	public static UserServerInfoMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((UserServerInfoMessage) message);
	}

	public void doAction(UserServerInfoMessage message)
			throws NoInitDoActionException {
		if(callBack == null)
		{
			throw new NoInitDoActionException(IUserServerDataDo.class);
		}
		// A new UserServerData is built for each reply, so the callback gets a fresh object each
		// time; the argument order follows the constructor.
		callBack.doGetUserData(new UserServerData(message.getUserInfo(), message.getPropsInfo(),
				message.getCheckpointInfo(), message.getExpandInfo()));
	}
	
	public void setCallBack(IUserServerDataDo callBack)
	{
		this.callBack = callBack;
	}
}
