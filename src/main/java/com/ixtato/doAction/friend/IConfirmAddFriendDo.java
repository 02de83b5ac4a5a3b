/*
 * Callback handed the outcome of answering a friend request, with text.
 */
package com.ixtato.doAction.friend;

/**
 * Answer to a friend request: the reply state and the server's message text.
 */
public interface IConfirmAddFriendDo {

	void doConfirmAddFriend(int state, String msg);
}
