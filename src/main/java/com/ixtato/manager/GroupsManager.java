/*
 * A process-wide singleton holding one list behind synchronized methods, so clear empties it under
 * the instance lock.
 */
package com.ixtato.manager;

import java.util.ArrayList;
import java.util.List;

/** The groups held this session; quit clears them. */
public class GroupsManager {

	private static GroupsManager instance = new GroupsManager();

	private final List groupList = new ArrayList();

	public static GroupsManager getInstance() {
		return instance;
	}

	public synchronized void clear() {
		groupList.clear();
	}
}
