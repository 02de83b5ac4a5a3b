/*
 * Callback interface whose implementer receives a raw List through doAllChat.
 */
package com.ixtato.doAction.chat;

import java.util.List;

public interface IAllChatDo {
	
	void doAllChat(List list);

}
