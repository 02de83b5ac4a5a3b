/*
 * Callback for the per-round update reply.
 */
package com.ixtato.sanxiao.doAction;

/**
 * 每局更新: the server's answer text.
 */
public interface SXSmitImpInfoMessageDo {

	/**
	 * The text may be null if the reply was never read.
	 */
	void smitImpInfoSx(String info);
}
