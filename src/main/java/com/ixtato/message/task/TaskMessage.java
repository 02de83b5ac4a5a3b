/*
 * Exchanges task data. decode puts mac as given and gameId, level, taskId and type as strings into
 * the map. encode reads a new-day flag, an int count, then that many TaskRecord entries that each
 * read themselves from the buffer. Results come back through isNewDay and getTaskList.
 */
package com.ixtato.message.task;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.task.TaskRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskMessage extends AbstractMessage {
    private int gameId;
    private boolean isNewDay;
    private int level;
    private String mac;
    private List taskList;
    private int taskId;
    private int type;

    public TaskMessage() {
        super(60);
        // The list is created once and encode only appends to it, so a second encode adds records
        // after the earlier ones rather than replacing them.
        this.taskList = new ArrayList();
        this.isNewDay = false;
    }

    @Override
    public void decode(Map map) {
        map.put("mac", this.mac);
        map.put("gameId", String.valueOf(this.gameId));
        map.put("level", String.valueOf(this.level));
        map.put("taskId", String.valueOf(this.taskId));
        map.put("type", String.valueOf(this.type));
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        // The flag precedes the count, and this read order must match the byte layout; swapping
        // the two reads would misread both values.
        this.isNewDay = ioBuffer.getBoolean();
        int count = ioBuffer.getInt();
        for (int index = 0; index < count; index++) {
            TaskRecord taskRecord = new TaskRecord();
            taskRecord.encode(ioBuffer);
            this.taskList.add(taskRecord);
        }
    }

    public List getTaskList() {
        return this.taskList;
    }

    public boolean isNewDay() {
        return this.isNewDay;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
