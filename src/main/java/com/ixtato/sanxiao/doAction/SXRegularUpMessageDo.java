/*
 * Callback for the periodic-update reply.
 */
package com.ixtato.sanxiao.doAction;

/**
 * 定期更新: the server's answer text.
 */
public interface SXRegularUpMessageDo {

	/**
	 * The text may be null if the reply was never read.
	 */
	void regularUpdateSx(String info);
}
