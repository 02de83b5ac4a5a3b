/*
 * Callback receiving the add-friend reply as one of three state values.
 */
package com.ixtato.doAction.friend;

/**
 * Add-friend state: 0 failed, 1 added, 2 already friends.
 */
public interface IAddFriendDo {

	void doAddFriendDo(int state);
}
