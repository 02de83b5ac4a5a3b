/*
 * Shared singleton that casts each incoming message to NoticeMessage and forwards it to an
 * overload whose body is empty.
 */
package com.ixtato.message.notice;

import com.ixtato.action.AbstractAction;
import com.ixtato.message.AbstractMessage;

/**
 * 处理提示信息的动作
 * 
 */
public class NoticeMessageAction extends AbstractAction {

	private static NoticeMessageAction action = new NoticeMessageAction();

	public static NoticeMessageAction getInstance() {
		return action;
	}

	@Override
	public void doAction(AbstractMessage message) {
		// Any other message type throws ClassCastException here.
		NoticeMessage noticeMessage = (NoticeMessage) message;
		this.doAction(noticeMessage);
	}

	public void doAction(NoticeMessage message) {

	}

}
