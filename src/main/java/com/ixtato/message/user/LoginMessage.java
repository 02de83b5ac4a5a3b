/*
 * Logs in with a name and password. decode puts name, pwd, gameid and phoneType into the map.
 * encode reads a state byte and, for states 1 and 2, a User from the buffer. It compares that
 * account with GameClient's current user and then either switches sessions or only updates the
 * existing user. Afterwards state is set to 1 for a switch and 2 for an update.
 */
package com.ixtato.message.user;

import com.ixtato.GameClient;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.Map;

public class LoginMessage extends AbstractMessage {
    private int gameId;
    private String name;
    private String phoneType;
    private String pwd;
    private byte state;
    private User user;

    public LoginMessage() {
        super(1);
    }

    @Override
    public void decode(Map map) {
        map.put("name", this.name);
        map.put("pwd", this.pwd);
        map.put("gameid", String.valueOf(this.gameId));
        map.put("phoneType", this.phoneType);
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.state = ioBuffer.getByte();
        // The current user is fetched before the check and dereferenced for states 1 and 2, so
        // GameClient must already hold a user, for example one set by LoginMACMessage.
        User user = GameClient.getInstance().getUser();
        if (this.state == 1 || this.state == 2) {
            this.user = new User();
            this.user.initialize(ioBuffer);
            this.user.setLoginType((byte) 1);
            // a different account replaces the current session; the same one only changes login type
            if (this.user.getId() != user.getId()) {
                this.state = 1;
                // The old session is logged out before the new user is installed, and loadMessage
                // runs last, after the new user is in place.
                GameClient.getInstance().loginOut();
                GameClient.getInstance().setUser(this.user);
                GameClient.getInstance().loadMessage();
                return;
            }
            // For the same id, state becomes 2 and GameClient keeps its existing user, with only
            // its login type set to 1. The freshly read User is still returned by getUser.
            this.state = 2;
            user.setLoginType((byte) 1);
        }
    }

    public byte getState() {
        return this.state;
    }

    public User getUser() {
        return this.user;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
