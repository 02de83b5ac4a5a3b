/*
 * Callback receiving the friends' per-game data; cast each element to UserServerData.
 */
package com.ixtato.doAction.user;

import java.util.List;

/**
 * Receives the friends' per-game data as a raw List of UserServerData.
 */
public interface IGetFriendServerInfoDo {

	void doGetFriendServerInfo(List list);
}
