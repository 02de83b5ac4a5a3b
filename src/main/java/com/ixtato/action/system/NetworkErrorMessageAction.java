/*
 * Reports a network error code to a registered INetworkErrorDo callback through one eagerly
 * created shared instance. It does not extend AbstractAction and takes a plain int rather than a
 * message.
 */
package com.ixtato.action.system;

import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.exception.NoInitDoActionException;

/**
 * 监听网络错误
 *
 */
public class NetworkErrorMessageAction {

	private static NetworkErrorMessageAction action = new NetworkErrorMessageAction();
	
	//网络错误回调
	public INetworkErrorDo iNetworkErrorDoImpl;
	
	public static NetworkErrorMessageAction getInstance()
	{
		return action;
	}
	
	public void doAction(int errorCode) throws NoInitDoActionException 
	{
		// Calling this before setiNetworkErrorDoImpl throws NoInitDoActionException.
		if(iNetworkErrorDoImpl == null)
		{
			throw new NoInitDoActionException(INetworkErrorDo.class);
		}
		iNetworkErrorDoImpl.doNetworkError(errorCode);
	}
	
	/**
	 * 设置网路错误回调
	 * @param iNetworkErrorDoImpl
	 */
	public void setiNetworkErrorDoImpl(INetworkErrorDo iNetworkErrorDoImpl) {
		this.iNetworkErrorDoImpl = iNetworkErrorDoImpl;
	}
}
