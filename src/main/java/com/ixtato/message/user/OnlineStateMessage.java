/*
 * Reads a user's online state. encode takes an int user id followed by a one-byte state, and
 * decode adds nothing to the map.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class OnlineStateMessage extends AbstractMessage {
    private int onlineState;
    private int userId;

    public OnlineStateMessage() {
        super(54);
    }

    @Override
    public void decode(Map map) {
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.userId = ioBuffer.getInt();
        // The byte widens to int with its sign, so a state byte above 127 comes back negative.
        this.onlineState = ioBuffer.getByte();
    }

    public int getOnlineState() {
        return this.onlineState;
    }

    public int getUserId() {
        return this.userId;
    }
}
