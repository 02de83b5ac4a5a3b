/*
 * A process-wide singleton holding one list behind synchronized methods, so clear empties it under
 * the instance lock.
 */
package com.ixtato.manager;

import java.util.ArrayList;
import java.util.List;

/** The chat messages held this session; quit clears them. */
public class ChatManager {

	private static ChatManager instance = new ChatManager();

	private final List chatList = new ArrayList();

	public static ChatManager getInstance() {
		return instance;
	}

	public synchronized void clear() {
		chatList.clear();
	}
}
