/*
 * Callback receiving one user's details; implementations must handle a null argument.
 */
package com.ixtato.doAction.user;

import com.ixtato.pojo.User;

/**
 * User detail: the user read from the reply, or null when the server found none.
 */
public interface IUserDetailDo {

	void doUserDetail(User user);
}
