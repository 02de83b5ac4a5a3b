/*
 * Records a single system-info item in the shared SystemInfoManager and then passes the same item
 * to a registered ISystemInfoDo handler through one shared instance.
 */
package com.ixtato.action.system;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.system.ISystemInfoDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.manager.SystemInfoManager;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.system.SystemMessage;
import com.ixtato.pojo.system.AbstractSystemInfo;

public class SystemMessageAction extends AbstractAction {
	
	private static SystemMessageAction action = new SystemMessageAction();
	
	private ISystemInfoDo systemInfoDoImpl;
	
	public static SystemMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((SystemMessage) message);
	}
	
	public void doAction(SystemMessage message)
			throws NoInitDoActionException {
		AbstractSystemInfo systemInfo = message.getSystemInfo();
		// Unlike the list action, each item is stored whatever the manager's init state. Storing
		// happens before the handler check, so the item is kept even if NoInitDoActionException
		// follows.
		SystemInfoManager.getInstance().addSystemInfo(systemInfo);
		if(systemInfoDoImpl == null)
		{
			throw new NoInitDoActionException(ISystemInfoDo.class);
		}
		systemInfoDoImpl.doSystemInfo(systemInfo);
	}

	public void setSystemInfoDoImpl(ISystemInfoDo systemInfoDoImpl)
	{
		this.systemInfoDoImpl = systemInfoDoImpl;
	}
}
