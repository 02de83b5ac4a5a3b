/*
 * Callback receiving users matching a friend search; cast each element to User.
 */
package com.ixtato.doAction.friend;

import java.util.List;

/**
 * Search result: a raw List of User.
 */
public interface IFindFriendDo {

	void doFindFriend(List userList);
}
