/*
 * A singleton friend store guarded by the instance lock. isInit is true as soon as the list holds
 * one friend, so an empty friend list always reads as not initialised.
 */
package com.ixtato.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends held this session; GameClient.getFriendList asks the server again while none are
 * held, and quit clears them.
 */
public class FriendsManager {

	private static FriendsManager instance = new FriendsManager();

	private final List friendList = new ArrayList();

	public static FriendsManager getInstance() {
		return instance;
	}

	public synchronized boolean isInit() {
		return !friendList.isEmpty();
	}

	public synchronized void clear() {
		friendList.clear();
	}
}
