/*
 * On code 0, finds the bean from msg.obj in the adapter's list by identity; if the next entry is
 * an unread audio message, searches the ListView for the view tagged with that entry's pictures
 * URL.
 */
package com.lorvovia.sdk.adapter;

import android.os.Handler;
import android.os.Message;

import com.lorvovia.sdk.bean.SessionMessageBean;

class ChatMessageHandler extends Handler{
	
	final SessionChatAdapter adapter;
	
	ChatMessageHandler(SessionChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
				case 0:
					SessionMessageBean cb = (SessionMessageBean) msg.obj;
					int index = adapter.getPosition(cb);
					// A bean not in the list gives -1, so entry 0 is examined.
					if(index < adapter.messages.size() -1)
					{
						index += 1;
						SessionMessageBean cInfo = (SessionMessageBean) adapter.messages.get(index);
						if(cInfo.getIs_read() == 0
										&& cInfo.getMessage_type() == SessionMessageBean.TYPE_AUDIO)
						{
							adapter.mListView.findViewWithTag(cInfo.getMessage_pictures_url());
						}
					}  
			default:
				break;
		}
	}
}
