/*
 * Callback receiving the info string from the GiftFlowMessage reply.
 */
package com.ixtato.fish.doAction;

/**
 * 领取流量包: the server's answer text.
 */
public interface IGiftFlowDo {

	void doGiftFlow(String info);
}
