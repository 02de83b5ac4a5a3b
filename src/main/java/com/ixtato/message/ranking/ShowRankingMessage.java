/*
 * Fetches a ranking. decode puts userId, gameId and sceneId into the map as strings, plus version
 * when it is set. encode reads a count, then that many UserGamePoint entries appended to
 * rankingList, then a trailing myPlace string. The width of the count depends on the game id of
 * the user held by GameClient, so a user must be set there before encode runs.
 */
package com.ixtato.message.ranking;

import com.ixtato.GameClient;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGamePoint;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ShowRankingMessage extends AbstractMessage {
    private int gameId;
    private String myPlace;
    /**
     * The list is created once and only appended to, so a second encode adds its entries after the
     * earlier ones.
     */
    private List rankingList = new LinkedList();
    private int sceneId;
    private int userId;
    private String version;

    public ShowRankingMessage() {
        super(14);
    }

    @Override
    public void decode(Map map) {
        map.put("userId", String.valueOf(this.userId));
        map.put("gameId", String.valueOf(this.gameId));
        map.put("sceneId", String.valueOf(this.sceneId));
        if (this.version != null) {
            map.put("version", this.version);
        }
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        int count;
        // game 301 sends the entry count as an int, the others as a byte
        if (GameClient.getInstance().getUser().getGameId() == 301) {
            count = ioBuffer.getInt();
        } else {
            // A byte count above 127 comes back negative, so the loop reads no entries.
            count = ioBuffer.getByte();
        }
        for (int index = 0; index < count; index++) {
            UserGamePoint userGamePoint = new UserGamePoint();
            userGamePoint.encode(ioBuffer);
            this.rankingList.add(userGamePoint);
        }
        // myPlace is read only after every entry, so each UserGamePoint must consume exactly its
        // own bytes for this string to line up.
        this.myPlace = ioBuffer.getString();
    }

    public String getMyPlace() {
        return this.myPlace;
    }

    public List getRankingList() {
        return this.rankingList;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
