/*
 * Callback for the share reply.
 */
package com.ixtato.sanxiao.doAction;

/**
 * 分享: whether sharing is open for the player.
 */
public interface SXShareDo {

	/**
	 * False when no reply was read.
	 */
	void doShareSx(boolean open);
}
