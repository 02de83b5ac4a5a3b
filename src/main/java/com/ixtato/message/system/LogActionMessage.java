/*
 * Carries a log entry. decode copies type, version and log into the map as they are, with no null
 * checks. encode reads nothing, so none of the buffer's bytes are consumed by this class.
 */
package com.ixtato.message.system;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class LogActionMessage extends AbstractMessage {
    private String log;
    private String type;
    private String version;

    public LogActionMessage() {
        super(58);
    }

    @Override
    public void decode(Map map) {
        map.put("type", this.type);
        map.put("version", this.version);
        map.put("log", this.log);
    }

    /**
     * Nothing is read, so the getters return only what the setters stored.
     */
    @Override
    public void encode(IoBuffer ioBuffer) {
    }

    public String getLog() {
        return this.log;
    }

    public String getType() {
        return this.type;
    }

    public String getVersion() {
        return this.version;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
