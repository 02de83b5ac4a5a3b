/*
 * Links a user to a group, together with the user's post and an online flag, decoded from an
 * IoBuffer in one of two layouts. init fills the group side plus postType, and initMember fills a
 * member entry, adding a nested User via User.initialize for online members.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

public class UserGroup {
    private int userId; // 用户ID
    private String nickName; // 用户昵称
    private User user; // 用户的对象
    /**
     * Created up front so init can decode into it without a null check; after setGroup(null), init
     * throws.
     */
    private Group group = new Group(); // 群的对象
    private int postType; // 职务
    private int isOnline = 0; // 是否在线

    public Group getGroup() {
        return group;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPostType() {
        return postType;
    }

    public User getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    // 初始化继承下来的群的信息
    public void init(IoBuffer buffer) {
        group.init(buffer);
        postType = buffer.getByte();
    }

    // 初始化群成员列表的信息
    public void initMember(IoBuffer buffer) {
        userId = buffer.getInt();
        nickName = buffer.getString();
        postType = buffer.getByte();
        isOnline = buffer.getByte();
        // Only a flag of exactly 1 is followed by a full user record. Any other value, e.g. 0 or
        // 2, reads nothing more and leaves user as it was, which is null on a fresh object.
        if (isOnline == 1) {
            user = new User();
            user.initialize(buffer);
        }
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserGroup [userId=" + userId + ", nickName=" + nickName
                + ", user=" + user + ", group=" + group + ", postType="
                + postType + ", isOnline=" + isOnline + "]";
    }

}
