/*
 * Holds one user's profile as read from an IoBuffer and converts it into the SDK's BeanFriend,
 * BeanSimpleUser and BeanUserInfoOneItem shapes. Two readers fill the fields: initialize decodes a
 * record that carries login type, location, game status and ex_params, while initDetail decodes
 * one that carries password, email and phone instead. Both read strictly in sequence, so each read
 * must match the position the sender wrote it at, and both append to playGameList. The static
 * converters copy fields straight across, turning numbers into strings on the way.
 */
package com.ixtato.pojo;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.utils.LLog;
import com.ixtato.io.IoBuffer;

import java.util.ArrayList;
import java.util.List;

public class User {
    private int id;
    private String mac;
    private String password;
    private String nickname;
    private byte sex;
    private int age;
    private String location;
    private String avatarImg;
    private int point;
    private String phone;
    private String email;
    /**
     * Stays -1 unless initialize or setLoginType writes it; initDetail leaves it alone.
     */
    private byte loginType = -1;
    private int isOnline = 0;
    private String mood;
    /**
     * Raw list; both readers add boxed Integer game ids to it.
     */
    private List playGameList = new ArrayList();
    /**
     * Stays 1 unless initialize or setGameStatus changes it; in initialize a value of 0 means
     * showInfo comes from the buffer.
     */
    private int gameStatus = 1;
    private String showInfo;
    private int gameId;
    private int type;
    private String userCode;
    private String sort_key;
    private int gamelevel;
    private int popularity;
    private String ex_params;

    /**
     * Returns null for a null user instead of throwing. Numbers become strings, e.g. id 1024 gives
     * account "1024" and sex byte 1 gives gender "1".
     */
    public static BeanFriend UserToBeanFriend(User user) {
        BeanFriend friend = new BeanFriend();
        if (user == null) {
            friend = null;
        } else {
            friend.set_gender(String.valueOf(user.getSex()));
            friend.set_nickname(user.getNickname());
            friend.set_userid(user.getMac());
            friend.setSortKey(user.getSortKey());
            friend.setWemeAccount("" + user.getId());
            friend.setOnlineStatus(String.valueOf(user.getIsOnline()));
            friend.set_pic_for_user_avatar(user.getAvatarImg());
            // Any type other than 0, including negative values, maps to relation flag 2.
            if (user.getType() == 0) {
                friend.setRelationFlag(0); // 陌生人
            } else {
                friend.setRelationFlag(2);
            }
            // String fields such as userCode and mood pass through as they are, so a null stays
            // null here.
            friend.set_weme_id(user.getUsrCode());
            friend.set_weme_no("" + user.getPopularity());
            friend.setSignature(user.getMood());
            friend.setGame_level("" + user.getGamelevel());
        }
        return friend;
    }

    /**
     * Unlike UserToBeanFriend there is no null check, so a null user throws NullPointerException
     * at the first getter.
     */
    public static BeanSimpleUser UserToBeanSimpleUser(User user) {
        String is_gender = String.valueOf(user.getSex());
        BeanSimpleUser friendUser = new BeanSimpleUser();
        friendUser.setGender(is_gender);
        friendUser.setNickname(user.getNickname());
        friendUser.setUserId(user.getMac());
        friendUser.setSortKey(user.getSortKey());
        friendUser.setWemeAccount("" + user.getId());
        friendUser.setHeadUrl(user.getAvatarImg());
        friendUser.setGameLevel("" + user.getGamelevel());
        friendUser.setPopularity("" + user.getPopularity());
        friendUser.setUserCode(user.getUsrCode());
        friendUser.setSignature(user.getMood());
        // Logs ex_params under the tag "ceshi", then copies it unchanged into the user-is-manage
        // field.
        LLog.d("ceshi", "vip=" + user.getEx_params());
        friendUser.setUserIsManage(user.getEx_params());
        return friendUser;
    }

    /**
     * No null check, so a null user throws. userCode and mood are concatenated with "", so a null
     * value arrives as the text "null" rather than null.
     */
    public static BeanUserInfoOneItem UserToBeanUserInfoOneItem(User user) {
        String is_gender = String.valueOf(user.getSex());
        BeanUserInfoOneItem friend = new BeanUserInfoOneItem();
        friend.set_gender(is_gender);
        friend.set_nickname(user.getNickname());
        friend.set_userid(user.getMac());
        friend.setOnlineStatus(String.valueOf(user.getIsOnline()));
        friend.setSortKey(user.getSortKey());
        friend.setWemeAccount("" + user.getId());
        friend.set_weme_no("" + user.getPopularity());
        friend.setGame_level("" + user.getGamelevel());
        friend.set_weme_id("" + user.getUsrCode());
        friend.setSignature("" + user.getMood());
        return friend;
    }

    public int getAge() {
        return age;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public String getEmail() {
        return email;
    }

    public String getEx_params() {
        return ex_params;
    }

    public int getGameId() {
        return gameId;
    }

    public int getGamelevel() {
        return gamelevel;
    }

    public int getId() {
        return id;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getLocation() {
        return location;
    }

    public byte getLoginType() {
        return loginType;
    }

    public String getMac() {
        return mac;
    }

    public String getMood() {
        return mood;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public List getPlayGameList() {
        return playGameList;
    }

    public int getPoint() {
        return point;
    }

    public int getPopularity() {
        return popularity;
    }

    public byte getSex() {
        return sex;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public String getSortKey() {
        return sort_key;
    }

    public int getType() {
        return type;
    }

    public String getUsrCode() {
        return userCode;
    }

    /**
     * Each argument is the receiver of equals, so a null nickname throws at once, and a null email
     * or phone throws once the checks before it pass. A null field with a non-null argument just
     * gives false. sex is compared as an int against the stored byte, so 1 matches byte 1.
     */
    public boolean infoIsSame(String nickname, int sex, int age, String email,
                              String phone) {
        return (nickname.equals(this.nickname) && sex == this.sex
                && age == this.age && email.equals(this.email) && phone
                .equals(this.phone));
    }

    /**
     * Reads id, userCode, mac, nickname, sort key, password, email, sex byte, mood, online byte,
     * phone, age, avatar, game level, popularity and type, then a count and that many ints.
     * Reordering any read shifts every later field. loginType, location, gameStatus, showInfo and
     * ex_params are not touched.
     */
    public void initDetail(IoBuffer ioBuffer) {
        id = ioBuffer.getInt();
        userCode = ioBuffer.getString();
        mac = ioBuffer.getString();
        nickname = ioBuffer.getString();
        sort_key = ioBuffer.getString();
        password = ioBuffer.getString();
        email = ioBuffer.getString();
        sex = ioBuffer.getByte();
        mood = ioBuffer.getString();
        isOnline = ioBuffer.getByte();
        phone = ioBuffer.getString();
        age = ioBuffer.getInt();
        avatarImg = ioBuffer.getString();
        gamelevel = ioBuffer.getInt();
        popularity = ioBuffer.getInt();
        type = ioBuffer.getInt();
        // A count of 0 or a negative count adds nothing. A count of 3 consumes three more ints,
        // e.g. 101, 102 and 103, appended in that order.
        int size = ioBuffer.getInt();
        for (int i = 0; i < size; i++) {
            int playGame = ioBuffer.getInt();
            this.playGameList.add(playGame);
        }
    }

    // 初始化用户对象
    public void initialize(IoBuffer ioBuffer) {
        // This layout differs from initDetail: nickname comes before mac, and loginType, location
        // and gameStatus are present while password, email and phone are absent.
        id = ioBuffer.getInt();
        userCode = ioBuffer.getString();
        nickname = ioBuffer.getString();
        sort_key = ioBuffer.getString();
        loginType = ioBuffer.getByte();
        isOnline = ioBuffer.getByte();
        mac = ioBuffer.getString();
        mood = ioBuffer.getString();
        location = ioBuffer.getString();
        sex = ioBuffer.getByte();
        age = ioBuffer.getInt();
        type = ioBuffer.getInt();
        // gameStatus must be read before showInfo because it decides whether the buffer holds a
        // showInfo string at all.
        gameStatus = ioBuffer.getByte();
        avatarImg = ioBuffer.getString();
        gamelevel = ioBuffer.getInt();
        popularity = ioBuffer.getInt();
        // Only status 0 is followed by an extra string. For any other value, e.g. 1, no string is
        // consumed and showInfo repeats the mood read earlier.
        if (gameStatus == 0) {
            showInfo = ioBuffer.getString();
        } else {
            showInfo = mood;
        }
        int size = ioBuffer.getInt();
        for (int i = 0; i < size; i++) {
            int playGame = ioBuffer.getInt();
            this.playGameList.add(playGame);
        }
        // ex_params comes last, after the game list, so it is read correctly only if the list
        // count and entries were consumed exactly.
        ex_params = ioBuffer.getString();
    }

    /**
     * Throws NullPointerException for a null argument. A null stored mood with a non-null argument
     * returns false.
     */
    public boolean moodIsSame(String mood) {
        return mood.equals(this.mood);
    }

    // Setters
    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEx_params(String ex_params) {
        this.ex_params = ex_params;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setGamelevel(int gamelevel) {
        this.gamelevel = gamelevel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoginType(byte loginType) {
        this.loginType = loginType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public void setSex(byte sex) {
        this.sex = sex;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public void setSortKey(String sort_key) {
        this.sort_key = sort_key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsrCode(String usrCode) {
        this.userCode = usrCode;
    }

    @Override
    public String toString() {
        // Prints every field, with playGameList shown through the list's own toString.
        return "User [id=" + id + ", mac=" + mac + ", password=" + password
                + ", nickname=" + nickname + ", sex=" + sex + ", age=" + age
                + ", location=" + location + ", avatarImg=" + avatarImg
                + ", point=" + point + ", phone=" + phone + ", email=" + email
                + ", loginType=" + loginType + ", isOnline=" + isOnline
                + ", mood=" + mood + ", playGameList=" + playGameList
                + ", gameStatus=" + gameStatus + ", showInfo=" + showInfo
                + ", gameId=" + gameId + ", type=" + type + ", userCode="
                + userCode + ", sort_key=" + sort_key + ", gamelevel="
                + gamelevel + ", popularity=" + popularity + ", ex_params="
                + ex_params + "]";
    }

}
