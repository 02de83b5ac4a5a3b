/*
 * Posts a mood text. decode puts userId as a string and mood as given into the map. encode reads a
 * user id, a state byte and, only when the state is 1, a mood string, overwriting the values set
 * before decode.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class PostMoodMessage extends AbstractMessage {
    private String mood;
    private byte state;
    private int userId;

    public PostMoodMessage() {
        super(12);
    }

    @Override
    public void decode(Map map) {
        map.put("userId", String.valueOf(this.userId));
        map.put("mood", this.mood);
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.userId = ioBuffer.getInt();
        this.state = ioBuffer.getByte();
        if (this.state == 1) {
            // On any other state mood keeps the value given to setMood, so getMood then returns
            // that value instead of one read from the buffer.
            this.mood = ioBuffer.getString();
        }
    }

    public String getMood() {
        return this.mood;
    }

    public byte getState() {
        return this.state;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
