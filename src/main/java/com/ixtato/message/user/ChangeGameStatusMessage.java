/*
 * Changes a game status. decode puts userId and gameStatus into the map as strings. encode reads a
 * state byte and, only when it is 1, reads a user id and a status byte; for status 0 it also reads
 * a showInfo string.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

public class ChangeGameStatusMessage extends AbstractMessage {
    private int gameStatus;
    private String showInfo;
    private int state;
    private int userId;

    public ChangeGameStatusMessage() {
        super(48);
    }

    @Override
    public void decode(Map map) {
        map.put("userId", "" + this.userId);
        map.put("gameStatus", "" + this.gameStatus);
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.state = ioBuffer.getByte();
        // On any other state, userId and gameStatus keep their earlier values, such as those given
        // to the setters, and showInfo stays null on a new instance.
        if (this.state == 1) {
            this.userId = ioBuffer.getInt();
            this.gameStatus = ioBuffer.getByte();
            if (this.gameStatus == 0) {
                this.showInfo = ioBuffer.getString();
            }
        }
    }

    public int getGameStatus() {
        return this.gameStatus;
    }

    public String getShowInfo() {
        return this.showInfo;
    }

    public int getState() {
        return this.state;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
