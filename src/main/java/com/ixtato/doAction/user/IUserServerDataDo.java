/*
 * Callback receiving the user's stored per-game data as a UserServerData object.
 */
package com.ixtato.doAction.user;

import com.ixtato.pojo.UserServerData;

/**
 * The per-game data stored on the server for the user.
 */
public interface IUserServerDataDo {

	void doGetUserData(UserServerData data);
}
