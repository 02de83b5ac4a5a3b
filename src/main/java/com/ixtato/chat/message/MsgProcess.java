/*
 * Routes incoming ServerMsg objects by message id to handlers registered in a map, through one
 * shared instance whose constructor registers handlers for ids 8, 2 and 10.
 */
package com.ixtato.chat.message;

import com.ixtato.chat.ChatGameClient;
import com.ixtato.chat.netty.message.ServerMsg;

import java.util.HashMap;
import java.util.Map;

public class MsgProcess {

	private static MsgProcess self;

	/**
	 * Set by the id 2 handler and used by the id 8 handler to skip the client's own messages; it
	 * stays 0 until an id 2 message arrives.
	 */
	int selfId;

	private final Map msgProcesser = new HashMap();

	private MsgProcess() {
		init();
	}

	public static MsgProcess getInstance() {
		if (self != null)
			return self;
		else {
			self = new MsgProcess();
			return self;
		}
	}

	public void processMsg(int msgId, ServerMsg msg) {
		// Ids with no registered handler are ignored.
		if (msgProcesser.containsKey(msgId)) {
			((IMsgProcess) msgProcesser.get(msgId)).doProcess(msgId, msg);
		}

	}

	private void init() {
		registMsg(8, new IMsgProcess() {
			public void doProcess(int msgId, ServerMsg msg) {
				if (8 == msgId) {
					int useid = msg.parseInt();
					if (selfId != useid) {
						String toServer = msg.parseString();
						System.out.println(useid + " : " + toServer);
					}
				}
			}
		});

		registMsg(2, new IMsgProcess() {
			public void doProcess(int msgId, ServerMsg msg) {
				if (2 == msgId) {

					int uid = msg.parseInt();
					selfId = uid;
					String text = msg.parseString();
					System.out.println(text + " 你的id是：" + uid);
				}
			}
		});

		registMsg(10, new IMsgProcess() {
			public void doProcess(int msgId, ServerMsg msg) {
				if (10 == msgId) {
					ChatGameClient.getInstance().onBegin();
				}
			}
		});
	}

	public void registMsg(int msgId, IMsgProcess proc) {
		// Registering an id again replaces its earlier handler.
		msgProcesser.put(msgId, proc);
	}

}
