/*
 * Holds one user's stored data for a game as four strings plus user and game ids. It is either
 * built from strings through a constructor or filled by encode, which reads from an IoBuffer.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

public class UserServerData {
    private int userId;
    private int gameId;
    private String userInfo; // 用户信息
    private String propsInfo; // 用户道具信息
    private String checkpointInfo; // 场次信息
    private String expandInfo;

    /**
     * Sets every string to "", so a fresh object returns "" from its string getters rather than
     * null.
     */
    public UserServerData() {
        userInfo = "";
        propsInfo = "";
        checkpointInfo = "";
        expandInfo = "";
    }

    /**
     * Leaves userId and gameId at 0 and stores the arguments as given, null included.
     */
    public UserServerData(String uif, String pif, String cif, String eif) {
        userInfo = uif;
        propsInfo = pif;
        checkpointInfo = cif;
        expandInfo = eif;
    }

    /**
     * Reads two ints and then four strings, overwriting whatever either constructor stored. The
     * sender must write userId, gameId, userInfo, propsInfo, checkpointInfo and expandInfo in this
     * order.
     */
    public void encode(IoBuffer iobuffer) {
        userId = iobuffer.getInt();
        gameId = iobuffer.getInt();
        userInfo = iobuffer.getString();
        propsInfo = iobuffer.getString();
        checkpointInfo = iobuffer.getString();
        expandInfo = iobuffer.getString();
    }

    public String getCheckpointInfo() {
        return checkpointInfo;
    }

    public String getExpandInfo() {
        return expandInfo;
    }

    public int getGameId() {
        return gameId;
    }

    public String getPropsInfo() {
        return propsInfo;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setCheckpointInfo(String checkpointInfo) {
        this.checkpointInfo = checkpointInfo;
    }

    public void setExpandInfo(String expandInfo) {
        this.expandInfo = expandInfo;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setPropsInfo(String propsInfo) {
        this.propsInfo = propsInfo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "UserServerData [userId=" + userId + ", gameId=" + gameId
                + ", userInfo=" + userInfo + ", propsInfo=" + propsInfo
                + ", checkpointInfo=" + checkpointInfo + ", expandInfo="
                + expandInfo + "]";
    }
}
