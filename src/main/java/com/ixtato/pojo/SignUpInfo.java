/*
 * Holds a user's sign-in counts for one game, filled by encode from a buffer and read through
 * getters; no other method sets the fields.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

/**
 * Daily sign-in state: game id, consecutive days, total days and whether today's gift is given,
 * read in that order.
 */
public class SignUpInfo {
    private int gameId; // 游戏编号
    private int continueNum; // 连续签到天数
    private int totalNum; // 总签到天数
    private boolean isGetGift; // 是否领取礼物

    public void encode(IoBuffer ioBuffer) {
        gameId = ioBuffer.getInt();
        continueNum = ioBuffer.getInt();
        totalNum = ioBuffer.getInt();
        // The gift flag is read with getBoolean after the three ints, so it comes last in this
        // record.
        isGetGift = ioBuffer.getBoolean();
    }

    public int getContinueNum() {
        return continueNum;
    }

    public int getGameId() {
        return gameId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public boolean isGetGift() {
        return isGetGift;
    }

    @Override
    public String toString() {
        return "SignUpInfo [gameId=" + gameId + ", continueNum=" + continueNum + ", totalNum=" + totalNum
                + ", isGetGift=" + isGetGift + "]";
    }
}
