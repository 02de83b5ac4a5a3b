/*
 * Callback receiving the player's friends; each list element is cast to Friend.
 */
package com.ixtato.doAction.friend;

import java.util.List;

/**
 * Friend list: a raw List of Friend.
 */
public interface IFriendsListDo {

	void doFriendsList(List friendList);
}
