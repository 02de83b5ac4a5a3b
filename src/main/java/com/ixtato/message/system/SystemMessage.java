/*
 * Reads one system info entry. encode takes a type byte, has AbstractSystemInfo.getSystemMessage
 * pick the matching object, then lets that object read its own fields. decode adds nothing to the
 * map.
 */
package com.ixtato.message.system;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.system.AbstractSystemInfo;

import java.util.Map;

public class SystemMessage extends AbstractMessage {
    /**
     * Replaced on every encode and null until encode has run.
     */
    private AbstractSystemInfo systemInfo;

    public SystemMessage() {
        super(45);
    }

    @Override
    public void decode(Map map) {
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.systemInfo = AbstractSystemInfo.getSystemMessage(ioBuffer.getByte());
        this.systemInfo.encode(ioBuffer);
    }

    public AbstractSystemInfo getSystemInfo() {
        return this.systemInfo;
    }
}
