/*
 * Holds one ranking entry read from a reply buffer; the values are set only by encode and shown
 * through toString.
 */
package com.ixtato.pojo.rank;

import com.ixtato.io.IoBuffer;

/**
 * One entry of the new ranking: user id, nickname, point and place, read in that order.
 */
public class UserRankPoint {
    private int userId; // 用户ID
    private String nickName; // 用户昵称
    private int point; // 积分
    private int place; // 名次

    /**
     * The order of reads must match the wire exactly: reading point before the nickname would
     * mis-read every later field.
     */
    public void encode(IoBuffer ioBuffer) {
        userId = ioBuffer.getInt();
        nickName = ioBuffer.getString();
        point = ioBuffer.getInt();
        place = ioBuffer.getInt();
    }

    @Override
    public String toString() {
        return "UserRankPoint [userId=" + userId + ", nickName=" + nickName + ", point=" + point + ", place="
                + place + "]";
    }
}
