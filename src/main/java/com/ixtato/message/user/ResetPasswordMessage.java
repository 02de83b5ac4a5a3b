/*
 * Carries a password change: setters fill the user id and both passwords, decode copies them into
 * a string map as request parameters, and encode reads the reply from an IoBuffer into state and,
 * on success, the new password.
 */
package com.ixtato.message.user;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 修改密码返回
 * 
 */
public class ResetPasswordMessage extends AbstractMessage {

    /** 状态（0:失败，1:成功） */
    private byte state;
    /** 用户id */
    private int userId;
    /** 旧密码 */
    private String oldPassword;
    /** 新密码 */
    private String newPassword;

    public ResetPasswordMessage() {
        super(4);
    }

    @Override
    public void encode(IoBuffer result) {
        state = result.getByte();
        // Only a state of 1 is followed by a string in the buffer; any other state leaves
        // newPassword as it was before the read.
        if (state == 1) {
            newPassword = result.getString();
        }
    }

    @Override
    public void decode(Map map) {
        map.put("userId", "" + userId);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
    }

    public String getNewPassword() {
        return newPassword;
    }

    public byte getState() {
        return state;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
