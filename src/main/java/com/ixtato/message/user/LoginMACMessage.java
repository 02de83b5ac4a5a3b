/*
 * Logs in with a MAC value. decode puts MAC, gameid under a lower-case key, phoneType,
 * use_inner_account as a Boolean, loginParam and, if set, version into the map. encode reads a
 * state byte. Only for state 1 does it read a User initialised from the buffer, followed by a long
 * period, and then install that User as GameClient's current user.
 */
package com.ixtato.message.user;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.ixtato.GameClient;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.Map;

public class LoginMACMessage extends AbstractMessage {
    private String MAC;
    private int gameId;
    private String loginParam;
    private long period;
    private String phoneType;
    private byte state;
    private User user;
    private String version;
    /**
     * Defaults to true, so the map carries true unless setUse_inner_account changes it.
     */
    private boolean use_inner_account = true;
    private BeanSimpleUser userinfo = null;

    public LoginMACMessage() {
        super(2);
    }

    @Override
    public void decode(Map map) {
        map.put("MAC", this.MAC);
        map.put("gameid", String.valueOf(this.gameId));
        map.put("phoneType", this.phoneType);
        map.put("use_inner_account", Boolean.valueOf(this.use_inner_account));
        // loginParam is the value that goes under the key userinfo.
        map.put("userinfo", this.loginParam);
        if (this.version != null) {
            map.put("version", this.version);
        }
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.state = ioBuffer.getByte();
        // For any other state nothing more is read, user stays null on a new instance and
        // GameClient is left as it was.
        if (this.state == 1) {
            this.user = new User();
            this.user.initialize(ioBuffer);
            // period is read after the User, so User.initialize must consume exactly its own bytes
            // for this long to line up.
            this.period = ioBuffer.getLong();
            // This replaces whatever user GameClient held, without the logout step that
            // LoginMessage performs. ShowRankingMessage later reads the game id from this user.
            GameClient.getInstance().setUser(this.user);
        }
    }

    public String getLoginParam() {
        return this.loginParam;
    }

    public long getPeriod() {
        return this.period;
    }

    public byte getState() {
        return this.state;
    }

    public User getUser() {
        return this.user;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isUse_inner_account() {
        return this.use_inner_account;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setLoginParam(String loginParam) {
        this.loginParam = loginParam;
    }

    public void setMAC(String mac) {
        this.MAC = mac;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setUse_inner_account(boolean use_inner_account) {
        this.use_inner_account = use_inner_account;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
