/*
 * Holds one task's progress as read from a reply buffer, shown only through toString.
 */
package com.ixtato.pojo.task;

import com.ixtato.io.IoBuffer;

/**
 * A task's progress: task id, type, count done and state, read in that order.
 */
public class TaskRecord {
    private int taskId;
    private int type; // 0为每日任务，1为普通勋章，2为累积勋章
    private int count; // 完成数
    private byte state; // 0未完成，1已完成，2已领取

    public void encode(IoBuffer ioBuffer) {
        taskId = ioBuffer.getInt();
        type = ioBuffer.getInt();
        count = ioBuffer.getInt();
        // The state is one byte, not an int like the three values before it, so the reply's read
        // size differs for this last field.
        state = ioBuffer.getByte();
    }

    @Override
    public String toString() {
        return "TaskRecord [taskId=" + taskId + ", type=" + type + ", count=" + count + ", state=" + state + "]";
    }
}
