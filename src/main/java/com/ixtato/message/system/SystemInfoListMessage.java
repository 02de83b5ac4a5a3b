/*
 * Fetches a list of system info entries. decode puts userId into the map as a string. encode reads
 * an int count, then for each entry a type byte that AbstractSystemInfo.getSystemMessage turns
 * into an object; that object reads the rest of the entry and is appended to systemInfoList.
 */
package com.ixtato.message.system;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.system.AbstractSystemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemInfoListMessage extends AbstractMessage {
    private int userId;
    private List systemInfoList = new ArrayList();

    public SystemInfoListMessage() {
        super(46);
    }

    @Override
    public void decode(Map map) {
        map.put("userId", String.valueOf(this.userId));
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        int count = ioBuffer.getInt();
        for (int index = 0; index < count; index++) {
            // The type byte must come first in each entry, since it selects the object that
            // decodes the bytes after it.
            AbstractSystemInfo systemMessage = AbstractSystemInfo.getSystemMessage(ioBuffer.getByte());
            systemMessage.encode(ioBuffer);
            // The list is only appended to, so a list given through setSystemInfoList receives the
            // new entries.
            this.systemInfoList.add(systemMessage);
        }
    }

    public List getSystemInfoList() {
        return this.systemInfoList;
    }

    public void setSystemInfoList(List systemInfoList) {
        this.systemInfoList = systemInfoList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
