/*
 * Handles a game-and-scene query. decode puts gameId and sceneId into the map as decimal strings,
 * and adds version only when it is set. encode builds a fresh CyberGame, which reads its own
 * fields from the buffer. Callers set the ids and version before decode and read getCyberGame
 * after encode.
 */
package com.ixtato.message.ranking;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.CyberGame;

import java.util.Map;

public class CyberMessage extends AbstractMessage {
    private int gameId;
    private int sceneId;
    private String version;
    private CyberGame cyberGame;

    public CyberMessage() {
        super(61);
    }

    @Override
    public void decode(Map map) {
        map.put("gameId", String.valueOf(this.gameId));
        map.put("sceneId", String.valueOf(this.sceneId));
        if (this.version != null) {
            map.put("version", this.version);
        }
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        // A new object is made on every encode, so a CyberGame given through setCyberGame is
        // replaced here.
        this.cyberGame = new CyberGame();
        this.cyberGame.encode(ioBuffer);
    }

    public CyberGame getCyberGame() {
        return this.cyberGame;
    }

    public int getGameId() {
        return this.gameId;
    }

    public int getSceneId() {
        return this.sceneId;
    }

    public String getVersion() {
        return this.version;
    }

    public void setCyberGame(CyberGame cyberGame) {
        this.cyberGame = cyberGame;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
