/*
 * Logs a user out. decode puts userId into the map as a string, and encode reads nothing from the
 * buffer.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class LoginOutMessage extends AbstractMessage {
    private int userId;

    public LoginOutMessage() {
        super(15);
    }

    @Override
    public void decode(Map map) {
        map.put("userId", String.valueOf(this.userId));
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
