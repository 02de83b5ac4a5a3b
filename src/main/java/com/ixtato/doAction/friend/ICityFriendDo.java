/*
 * Callback receiving city-based friend suggestions; each element is cast to User.
 */
package com.ixtato.doAction.friend;

import java.util.List;

/**
 * Recommended friends from the player's city (type 1): a raw List of User.
 */
public interface ICityFriendDo {

	void doCityFriend(List userList);
}
