/*
 * Feeds a system-info list message into the shared SystemInfoManager and then reports the
 * manager's list to an ISystemInfoListDo handler. The message's list is added only while the
 * manager's isInit() returns false. The handler is given the manager's list rather than the
 * message's own list.
 */
package com.ixtato.action.system;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.system.ISystemInfoListDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.manager.SystemInfoManager;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.system.SystemInfoListMessage;

import java.util.List;

public class SystemInfoListMessageAction extends AbstractAction {
	
	private static SystemInfoListMessageAction action = new SystemInfoListMessageAction();
	
	private ISystemInfoListDo systemInfoListDoImpl;
	
	public static SystemInfoListMessageAction getInstance()
	{
		return action;
	}

	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((SystemInfoListMessage) message);
	}

	public void doAction(SystemInfoListMessage message)
			throws NoInitDoActionException {
		List systemInfoList = message.getSystemInfoList();
		if(!SystemInfoManager.getInstance().isInit())
		{
			SystemInfoManager.getInstance().addSystemInfo(systemInfoList);
		}
		// The manager is updated before this check, so the list is kept even when the call then
		// throws because no handler is set.
		if(systemInfoListDoImpl == null)
		{
			throw new NoInitDoActionException(ISystemInfoListDo.class);
		}
		systemInfoListDoImpl.doSystemInfoList(
				SystemInfoManager.getInstance().getSystemInfoList());
	}
	
	public void setSystemInfoListDoImpl(ISystemInfoListDo systemInfoListDoImpl)
	{
		this.systemInfoListDoImpl = systemInfoListDoImpl;
	}
}
