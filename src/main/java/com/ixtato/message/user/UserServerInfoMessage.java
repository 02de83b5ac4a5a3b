/*
 * Holds a user's saved data for one game: user, props, checkpoint and expand info strings. decode
 * builds a request map from the user id and game id, plus whichever info strings are set, under
 * the short keys ui, pi, ei and ci. encode reads a reply flag and, when it is true, the four
 * strings.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 用户在各服务器保存的信息
 * 
 */
public class UserServerInfoMessage extends AbstractMessage {

    /** 游戏编号 */
    private int gameId;
    /** 用户id */
    private int userId;
    /** 用户信息 */
    private String userInfo;
    /** 道具信息 */
    private String propsInfo;
    /** 拓展信息 */
    private String expandInfo;
    /** 关卡信息 */
    private String checkpointInfo;

    /** 是否获取信息 */
    private boolean isGetInfo = false;

    public UserServerInfoMessage() {
        super(110);
    }

    @Override
    public void encode(IoBuffer result) {
        // The flag decides everything; when it is false the four strings keep whatever they held
        // before, such as values set for the request.
        isGetInfo = result.getBoolean();
        if (isGetInfo) {
            userInfo = result.getString();
            propsInfo = result.getString();
            // The read order is user, props, checkpoint, expand, which differs from the key order
            // in decode; swapping two reads misaligns every field after the swap.
            checkpointInfo = result.getString();
            expandInfo = result.getString();
        }
    }

    @Override
    public void decode(Map map) {
        // Unlike the other messages, the ids go in as boxed Integers rather than strings, so
        // whatever reads the map receives numbers.
        map.put("userId", userId);
        map.put("gameId", gameId);
        if (userInfo != null) {
            map.put("ui", userInfo);
        }
        if (propsInfo != null) {
            map.put("pi", propsInfo);
        }
        if (expandInfo != null) {
            map.put("ei", expandInfo);
        }
        if (checkpointInfo != null) {
            map.put("ci", checkpointInfo);
        }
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

    public boolean isGetInfo() {
        return isGetInfo;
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

    public void setGetInfo(boolean isGetInfo) {
        this.isGetInfo = isGetInfo;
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
}
