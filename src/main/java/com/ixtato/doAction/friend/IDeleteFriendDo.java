/*
 * Callback receiving a friend removal's result as a single int id.
 */
package com.ixtato.doAction.friend;

/**
 * Delete-friend result: the id of the friend removed, 0 when nothing was removed.
 */
public interface IDeleteFriendDo {

	void doDeleteFriend(int friendId);
}
