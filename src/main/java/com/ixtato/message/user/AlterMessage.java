/*
 * Receives a single text. encode reads one string into alterMsg, exposed by getAlterMsg, and
 * decode adds nothing to the map.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class AlterMessage extends AbstractMessage {
    private String alterMsg;

    public AlterMessage() {
        super(6);
    }

    @Override
    public void decode(Map map) {
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.alterMsg = ioBuffer.getString();
    }

    public String getAlterMsg() {
        return this.alterMsg;
    }
}
