package com.lorvovia.sdk.home.contact;

/**
 * 好友页：首页的好友标签页就是关注好友列表（A-Z 索引、添加好友入口、点击打开用户名片）。
 */
public class FriendFrgment extends ContactFragment {
}
