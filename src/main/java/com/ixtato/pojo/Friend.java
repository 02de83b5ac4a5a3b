/*
 * Wraps one friend's User record read from a buffer and converts it to the SDK's BeanFriend
 * through User.UserToBeanFriend.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;
import com.lorvovia.sdk.bean.BeanFriend;

/**
 * One entry of the friend list: the friend's user record, read in the User.initialize layout.
 */
public class Friend {
    private User friend; // 好友

    public void initialize(IoBuffer ioBuffer) {
        // A new User is made on each call, so a second initialize replaces the first record;
        // before the first, friend is null.
        friend = new User();
        friend.initialize(ioBuffer);
    }

    public User getFriend() {
        return friend;
    }

    public BeanFriend toBeanFriend() {
        return User.UserToBeanFriend(friend);
    }

    @Override
    public String toString() {
        return "Friend [friend=" + friend + "]";
    }
}
