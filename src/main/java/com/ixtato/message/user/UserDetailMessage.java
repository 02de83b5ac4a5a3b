/*
 * Requests a user's detail by user id, bind check id and game id, which decode writes into a map
 * as strings. encode reads the reply: a state byte, then on success a User filled by initDetail
 * from the same buffer.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.Map;

/**
 * 用户信息请求返回
 * 
 */
public class UserDetailMessage extends AbstractMessage {

    /** 状态(0:失败,1:成功) */
    private byte state;
    /** 用户id */
    private int userId;
    /** 绑定校验id */
    private int checkId;

    /** 用户 */
    private User user;

    /** 游戏编号 */
    private int gameId;

    public UserDetailMessage() {
        super(49);
    }

    @Override
    public void encode(IoBuffer result) {
        state = result.getByte();
        // On any state other than 1, user stays null or keeps the value from an earlier read, so
        // callers check getState before getUser.
        if (state == 1) {
            user = new User();
            user.initDetail(result);
        }
    }

    @Override
    public void decode(Map map) {
        map.put("userId", "" + userId);
        map.put("checkId", "" + checkId);
        map.put("gameId", "" + gameId);
    }

    public int getCheckId() {
        return checkId;
    }

    public int getGameId() {
        return gameId;
    }

    public byte getState() {
        return state;
    }

    public User getUser() {
        return user;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
