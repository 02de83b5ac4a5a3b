/*
 * Pairs a sign-up request with its reply: decode puts mac, game id and an optional version into a
 * string map, and encode parses the reply by handing the IoBuffer to a fresh SignUpInfo.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.SignUpInfo;

import java.util.Map;

public class SignUpMessage extends AbstractMessage {

    /** 签到信息 */
    private SignUpInfo signInfo;

    /** 游戏编号 */
    private int gameId;
    private String mac;
    /** 版本号 */
    private String version;

    public SignUpMessage() {
        super(57);
    }

    @Override
    public void encode(IoBuffer result) {
        // A new SignUpInfo is built on every read, so getSignInfo returns only the latest parsed
        // reply.
        signInfo = new SignUpInfo();
        signInfo.encode(result);
    }

    @Override
    public void decode(Map map) {
        map.put("mac", mac);
        map.put("gameId", "" + gameId);
        // version is left out when null or empty, so the map never carries a blank version key.
        if (version != null && !version.isEmpty()) {
            map.put("version", version);
        }
    }

    public SignUpInfo getSignInfo() {
        return signInfo;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
