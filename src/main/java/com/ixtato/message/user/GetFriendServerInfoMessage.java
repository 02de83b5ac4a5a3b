/*
 * Fetches a list of UserServerData records. decode puts userId and gameId into the map as Integer
 * values, not strings. encode reads an int count and that many records, each reading itself from
 * the buffer, and appends them to listUserServerData.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserServerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetFriendServerInfoMessage extends AbstractMessage {
    /**
     * The fields are package-private, so classes in this package can read and set them directly as
     * well as through the accessors.
     */
    int gameId;
    List listUserServerData = new ArrayList();
    int userId;

    public GetFriendServerInfoMessage() {
        super(120);
    }

    @Override
    public void decode(Map map) {
        map.put("userId", this.userId);
        map.put("gameId", this.gameId);
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        int count = ioBuffer.getInt();
        for (int index = 0; index < count; index++) {
            UserServerData userServerData = new UserServerData();
            userServerData.encode(ioBuffer);
            // Records are appended to the existing list, including one supplied through
            // setListUserServerData. A count of zero or below leaves the list unchanged.
            this.listUserServerData.add(userServerData);
        }
    }

    public int getGameId() {
        return this.gameId;
    }

    public List getListUserServerData() {
        return this.listUserServerData;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setListUserServerData(List listUserServerData) {
        this.listUserServerData = listUserServerData;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
