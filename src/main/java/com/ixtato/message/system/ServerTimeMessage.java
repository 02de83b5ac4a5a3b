/*
 * Reads a time value. encode consumes an int count followed by that many strings and exposes one
 * of them through getServerTime. decode adds nothing to the map.
 */
package com.ixtato.message.system;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class ServerTimeMessage extends AbstractMessage {
    private String serverTime;

    public ServerTimeMessage() {
        super(63);
    }

    @Override
    public void decode(Map map) {
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        // every entry is read; the last one is kept
        for (int remaining = ioBuffer.getInt(); remaining > 0; remaining--) {
            // With a count of zero or below the loop body never runs, and serverTime stays null on
            // a new instance.
            this.serverTime = ioBuffer.getString();
        }
    }

    public String getServerTime() {
        return this.serverTime;
    }
}
