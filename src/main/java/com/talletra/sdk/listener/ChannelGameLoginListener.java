package com.talletra.sdk.listener;

/**
 * 登录结果: code 0 = signed in (playerId set), -1 = failed.
 */
public interface ChannelGameLoginListener {
    void complete(int code, String playerId, String msg);
}
