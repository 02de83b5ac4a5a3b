/*
 * A singleton notice store guarded by the instance lock. Only the list form of addSystemInfo sets
 * init, so single pushed notices never mark the store initialised, and clear resets both the list
 * and the flag. getSystemInfoList returns a copy, so callers can iterate it while new notices are
 * added.
 */
package com.ixtato.manager;

import com.ixtato.pojo.system.AbstractSystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The system notices received this session: the list the server sent once (after which the
 * manager is initialised) and each notice pushed since.
 */
public class SystemInfoManager {

	private static SystemInfoManager instance = new SystemInfoManager();

	private final List systemInfoList = new ArrayList();

	private boolean init = false;

	public static SystemInfoManager getInstance() {
		return instance;
	}

	public synchronized boolean isInit() {
		return init;
	}

	public synchronized void addSystemInfo(List list) {
		systemInfoList.addAll(list);
		// Set even when the list is empty, so an empty server list still counts as loaded.
		init = true;
	}

	public synchronized void addSystemInfo(AbstractSystemInfo systemInfo) {
		systemInfoList.add(systemInfo);
	}

	public synchronized List getSystemInfoList() {
		return new ArrayList(systemInfoList);
	}

	public synchronized void clear() {
		systemInfoList.clear();
		init = false;
	}
}
