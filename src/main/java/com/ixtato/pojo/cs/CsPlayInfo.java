/*
 * Holds one battle player taken from a reply buffer; the fields are set only by encode and are
 * read back only through toString.
 */
package com.ixtato.pojo.cs;

import com.ixtato.io.IoBuffer;

/**
 * A battle player: user id, nickname, head-shot rate, hit rate, combat power and gun id, read in
 * that order.
 */
public class CsPlayInfo {
    private int userId;
    private String nickName;
    private int headShot; // 爆头率
    private int hitRate; // 命中率
    private int combat; // 战斗力
    private int gunsId; // 枪械ID

    /**
     * Despite its name, encode reads: each get moves the buffer on, so the buffer must sit at the
     * player's user id and is left just past the gun id.
     */
    public void encode(IoBuffer ioBuffer) {
        userId = ioBuffer.getInt();
        nickName = ioBuffer.getString();
        headShot = ioBuffer.getInt();
        hitRate = ioBuffer.getInt();
        combat = ioBuffer.getInt();
        gunsId = ioBuffer.getInt();
    }

    @Override
    public String toString() {
        return "CsPlayInfo [userId=" + userId + ", nickName=" + nickName + ", headShot=" + headShot
                + ", hitRate=" + hitRate + ", combat=" + combat + ", gunsId=" + gunsId + "]";
    }
}
