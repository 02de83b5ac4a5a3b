/*
 * Submits a score. decode writes userId, gameId, sceneId, point and subId into the map as strings,
 * and b1, b2 and b3 as plain ints. encode reads a one-byte place and, only for the value -4, a
 * following message string. Callers set the fields before decode and read getPlace and getMsg
 * after encode.
 */
package com.ixtato.message.ranking;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class SumitGamePointMessage extends AbstractMessage {
    private int b1;
    private int b2;
    private int b3;
    private int gameId;
    private String msg;
    private byte place;
    private int point;
    private int sceneId;
    private int subId;
    private int userId;

    public SumitGamePointMessage() {
        super(13);
    }

    @Override
    public void decode(Map map) {
        map.put("userId", String.valueOf(this.userId));
        map.put("gameId", String.valueOf(this.gameId));
        map.put("sceneId", String.valueOf(this.sceneId));
        map.put("point", String.valueOf(this.point));
        map.put("subId", String.valueOf(this.subId));
        // Unlike the keys above, these three go in as boxed ints rather than strings, so readers
        // of the map see mixed value types.
        map.put("b1", this.b1);
        map.put("b2", this.b2);
        map.put("b3", this.b3);
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.place = ioBuffer.getByte();
        // a place of -4 is followed by a message text
        if (this.place == -4) {
            // For any other place msg keeps its earlier value, which is null on a new instance.
            this.msg = ioBuffer.getString();
        }
    }

    public String getMsg() {
        return this.msg;
    }

    public byte getPlace() {
        return this.place;
    }

    public void setB1(int b1) {
        this.b1 = b1;
    }

    public void setB2(int b2) {
        this.b2 = b2;
    }

    public void setB3(int b3) {
        this.b3 = b3;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
