/*
 * Callback receiving GiftStageMessage's ok flag and info text from its reply.
 */
package com.ixtato.fish.doAction;

/**
 * 流量包阶段: whether the stage was accepted, and the server's answer text.
 */
public interface IGiftStageDo {

	void doGiftStage(boolean ok, String info);
}
