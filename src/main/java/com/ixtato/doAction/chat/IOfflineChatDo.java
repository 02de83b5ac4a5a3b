/*
 * Callback interface whose implementer receives a raw List through doOfflineChat.
 */
package com.ixtato.doAction.chat;

import java.util.List;

public interface IOfflineChatDo {
	
	void doOfflineChat(List chatList);

}
