package com.talletra.sdk.listener;

/**
 * 激励视频结果: 0 = reward earned, 1 = no reward.
 */
public interface ChannelRewardListener {
    void complete(int rc);
}
