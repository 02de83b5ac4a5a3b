/*
 * Callback receiving random friend suggestions; cast each element to User.
 */
package com.ixtato.doAction.friend;

import java.util.List;

/**
 * Randomly recommended friends (type 0): a raw List of User.
 */
public interface IRandomFriendDo {

	void doRandomFriend(List userList);
}
