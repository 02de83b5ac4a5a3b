/*
 * The base for game-server messages, each fixed to one id at construction. decodeBody builds a new
 * HashMap, puts "mid" first, and then lets the subclass add its own fields. A subclass that put
 * its own "mid" would overwrite the id.
 */
package com.ixtato.message;

import com.ixtato.io.IoBuffer;

import java.util.HashMap;
import java.util.Map;

/**
 * A game-server message. decode puts the request's fields into a form map; encode reads the
 * reply from the buffer.
 */
public abstract class AbstractMessage {
    private final int messageId;

    public AbstractMessage(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }

    /** Puts the request's fields into the map. */
    public abstract void decode(Map map);

    /** Reads the reply's payload. */
    public abstract void encode(IoBuffer ioBuffer);

    /** The request as a form: "mid" is the message id, then the fields that decode puts. */
    public Map<String, Object> decodeBody() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mid", messageId);
        decode(map);
        return map;
    }
}
