/*
 * Reads the extra friend id of an add-friend notice ahead of the shared content.
 */
package com.ixtato.pojo.system;

import com.ixtato.io.IoBuffer;

/**
 * A friend request: the asking user's id, then the content.
 */
public class AddFriendSystemInfo extends AbstractSystemInfo {
    private int friendId;

    public AddFriendSystemInfo() {
        super(ADD_FRIEND);
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        friendId = ioBuffer.getInt();
        // Called after the id so that the content is read from where it sits, after the id.
        super.encode(ioBuffer);
    }

    public int getFriendId() {
        return friendId;
    }
}
