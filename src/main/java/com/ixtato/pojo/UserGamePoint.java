/*
 * Carries one user's points entry. encode fills userId, nickName and point from an IoBuffer, while
 * gameId and sceneId are set only through setters.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

public class UserGamePoint {
    private int userId; // 用户ID
    private String nickName; // 用户昵称
    private int gameId; // 房间ID
    private int sceneId; // 场次ID
    private int point; // 房间积分 如果是场次房间为场次积分
    private int subId;

    /**
     * Despite its name, this reads from the buffer: an int, a string, then an int. The sender must
     * write them in the same order, and the other fields keep their previous values.
     */
    public void encode(IoBuffer iobuffer) {
        userId = iobuffer.getInt();
        nickName = iobuffer.getString();
        point = iobuffer.getInt();
    }

    public int getGameId() {
        return gameId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPoint() {
        return point;
    }

    public int getSceneId() {
        return sceneId;
    }

    public int getSubId() {
        return subId;
    }

    public int getUserId() {
        return userId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserGamePoint [userId=" + userId + ", nickName=" + nickName
                + ", gameId=" + gameId + ", sceneId=" + sceneId + ", point="
                + point + ", subId=" + subId + "]";
    }
}
