/*
 * Updates a profile. decode puts userId, sex and age into the map as strings and puts the text
 * fields in as given. encode reads a state byte and, when it is 1, the profile from the buffer. It
 * then copies the received values onto the User and BeanSimpleUser held by GameClient, each only
 * if present, so code reading those shared objects sees the new values.
 */
package com.ixtato.message.user;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.ixtato.GameClient;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.User;

import java.util.Map;

public class CompleteInfoMessage extends AbstractMessage {
    private int age;
    private String avatarImg;
    private String email;
    private String mood;
    private String nickName;
    private String phone;
    private byte sex;
    private byte state;
    private int userId;

    public CompleteInfoMessage() {
        super(5);
    }

    @Override
    public void decode(Map map) {
        map.put("userId", String.valueOf(this.userId));
        map.put("nickName", this.nickName);
        // The cast makes the byte format as a decimal number, so sex 1 is sent as "1".
        map.put("sex", String.valueOf((int) this.sex));
        map.put("age", String.valueOf(this.age));
        map.put("email", this.email);
        map.put("phone", this.phone);
        map.put("avatarImg", this.avatarImg);
        map.put("mood", this.mood);
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.state = ioBuffer.getByte();
        // For any state other than 1 nothing more is read and neither shared object changes; the
        // fields keep whatever the setters put there.
        if (this.state == 1) {
            // The read order is nickname, sex, email, age, phone, avatar, mood, which differs from
            // the order decode writes them. Moving one of these reads would shift every field
            // after it.
            this.nickName = ioBuffer.getString();
            this.sex = ioBuffer.getByte();
            this.email = ioBuffer.getString();
            this.age = ioBuffer.getInt();
            this.phone = ioBuffer.getString();
            this.avatarImg = ioBuffer.getString();
            this.mood = ioBuffer.getString();
            // The two shared objects are checked separately, so a missing User does not stop the
            // BeanSimpleUser update, and the reverse.
            User user = GameClient.getInstance().getUser();
            if (user != null) {
                user.setAge(this.age);
                user.setEmail(this.email);
                user.setNickname(this.nickName);
                user.setPhone(this.phone);
                user.setSex(this.sex);
                user.setAvatarImg(this.avatarImg);
                user.setMood(this.mood);
            }
            // Only nickname, gender, head image and signature are copied here; age, email and
            // phone are kept on User alone.
            BeanSimpleUser userInfo = GameClient.getInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.setNickname(this.nickName);
                // Gender is stored as the decimal text of the sex byte, the same form decode
                // sends, so sex 2 becomes "2".
                userInfo.setGender(String.valueOf((int) this.sex));
                userInfo.setHeadUrl(this.avatarImg);
                userInfo.setSignature(this.mood);
            }
        }
    }

    public int getAge() {
        return this.age;
    }

    public String getAvatarImg() {
        return this.avatarImg;
    }

    public String getEmail() {
        return this.email;
    }

    public String getMood() {
        return this.mood;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPhone() {
        return this.phone;
    }

    public byte getSex() {
        return this.sex;
    }

    public byte getState() {
        return this.state;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(byte sex) {
        this.sex = sex;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
