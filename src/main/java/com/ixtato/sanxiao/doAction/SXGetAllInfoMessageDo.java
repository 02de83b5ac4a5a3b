/*
 * Callback for the get-all-info reply.
 */
package com.ixtato.sanxiao.doAction;

import com.ixtato.sanxiao.message.SXGetAllInfoMessage;

/**
 * 获取所有信息: the reply message, which holds the player's stored values.
 */
public interface SXGetAllInfoMessageDo {

	/**
	 * Receives the whole message, so an implementation reads its decoded values from it.
	 */
	void getAllInfoSx(SXGetAllInfoMessage info);
}
