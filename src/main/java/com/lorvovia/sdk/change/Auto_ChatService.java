/*
 * Bridges the lobby's local broadcasts to two servers. A local receiver turns send requests into
 * chat-server messages and profile requests into HTTP posts; results come back through DAO writes
 * and broadcasts. All chat-server work (the login, the sends and the final stop) runs in order on
 * one single-thread executor. The login state shared with the server-message handlers is kept in
 * volatile fields. onCreate registers the handlers before queuing the login, and onDestroy queues
 * the stop before shutting the executor down.
 */
package com.lorvovia.sdk.change;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.BroadcastData;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.db.dao.SessionMessageDao;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.LLog;
import com.ixtato.GameClient;
import com.ixtato.chat.ChatGameClient;
import com.ixtato.chat.message.IMsgProcess;
import com.ixtato.chat.message.MsgProcess;
import com.ixtato.chat.netty.message.ClientMsg;
import com.ixtato.chat.netty.message.ServerMsg;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天服务：首页绑定期间在线。
 * <p>
 * It takes the requests sent on the myself_send_2_svr action (BroadcastHelper) to the servers:
 * a chat message the lobby saved goes to the chat server (ChatGameClient, message 7 with the
 * message as JSON), a user's profile or online status is asked from the game server (mid 146).
 * Results come back as the SDK's broadcasts: profiles through CacheUserInfoListHelper, which
 * announces them on svr_2_myself; sent, failed and received chat messages as
 * define_broadcast_new_session_message with the message's sn, after the message is stored with
 * SessionMessageDao.
 */
public class Auto_ChatService extends Service {

	private static final String TAG = Auto_ChatService.class.getSimpleName();

	/** 游戏服务器：按 mac 取用户资料（含在线状态） */
	static final int MID_USER_INFO = 146;

	/** 聊天服务器消息号：1 登录，2 登录结果(int 聊天id, String 文本)，7 发送，8 转发(int 发送者聊天id, String 文本) */
	private static final int CHAT_MSG_LOGIN_OK = 2;
	private static final int CHAT_MSG_SEND = 7;
	private static final int CHAT_MSG_RELAY = 8;

	/** Seconds a send waits for the chat server's answer to the login. */
	private static final int CHAT_LOGIN_TIMEOUT = 5;

	/** new_session_message 广播里消息 sn 的键 */
	public static final String EXTRA_MESSAGE_SN = "message_sn";

	/**
	 * Returned from onBind, so a bound activity can reach this service directly through
	 * getService.
	 */
	private final ServiceBinder binder = new ServiceBinder();

	/**
	 * The chat connection's own ordered thread: the login and the sends block on the network, so
	 * they run here, one after another, and never hold up TaskManager's shared pools.
	 */
	private final ExecutorService chatExecutor = Executors.newSingleThreadExecutor();

	/** Set by the chat server's login answer; cleared when the service stops. */
	volatile boolean isChatLogin = false;
	/**
	 * True from the first login attempt until the stop is queued, so the client is stopped before
	 * a new login and when the service is destroyed.
	 */
	private volatile boolean isChatStarted = false;
	/**
	 * The chat id from the latest login answer; it stays -1 until an answer arrives.
	 */
	private volatile int chatUserId = -1;
	/**
	 * Replaced at the start of each login, so every attempt waits on a fresh latch that its own
	 * answer counts down.
	 */
	private volatile CountDownLatch chatLoginLatch = new CountDownLatch(1);

	public class ServiceBinder extends Binder {
		public Auto_ChatService getService() {
			return Auto_ChatService.this;
		}
	}

	/**
	 * LocalBroadcastManager delivers on the main thread; a missing content extra and any other
	 * type do nothing.
	 */
	private BroadcastReceiver mySendReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BroadcastData data = intent.getParcelableExtra("content");
			if (data == null) {
				return;
			}
			switch (data.getType()) {
			case BroadcastData.Type.SEND_MESSAGE:
				sendTalkMessage(data.getMessageId());
				break;
			case BroadcastData.Type.DOWNLOAD_USER_INFO:
				// false downloads the full profile; true, in the next case, only refreshes the
				// online status.
				downloadUserInfo(data.getUserId(), false);
				break;
			case BroadcastData.Type.UPDATE_USER_STATUS:
				downloadUserInfo(data.getUserId(), true);
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A local registration: only broadcasts sent through LocalBroadcastManager in this process
		// arrive here.
		LocalBroadcastManager.getInstance(this).registerReceiver(mySendReceiver,
				new IntentFilter(AppDefine.addPrefix(this,
						"define_activity_broadcast_action_myself_send_2_svr")));

		// Registered before the login is queued, so the login answer cannot arrive with no handler
		// to take it.
		MsgProcess.getInstance().registMsg(CHAT_MSG_LOGIN_OK, new IMsgProcess() {
			public void doProcess(int msgId, ServerMsg msg) {
				// Fields are read in the order the message carries them: the chat id first, then
				// the text.
				chatUserId = msg.parseInt();
				LLog.i(TAG, "chat login: " + msg.parseString());
				isChatLogin = true;
				chatLoginLatch.countDown();
			}
		});
		MsgProcess.getInstance().registMsg(CHAT_MSG_RELAY, new IMsgProcess() {
			public void doProcess(int msgId, ServerMsg msg) {
				int senderChatId = msg.parseInt();
				String text = msg.parseString();
				// The server relays a message to its sender too; that copy is already stored.
				if (senderChatId != chatUserId) {
					onChatMessage(text);
				}
			}
		});

		// The login goes first on the chat thread, ahead of any send.
		chatExecutor.execute(new Runnable() {
			public void run() {
				chatLogin();
			}
		});
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mySendReceiver);
		// Cleared here so that any later send finds no login to rely on.
		isChatLogin = false;
		if (isChatStarted) {
			isChatStarted = false;
			// Queued rather than called, so the stop runs after any send already waiting on the
			// chat thread.
			chatExecutor.execute(new Runnable() {
				public void run() {
					ChatGameClient.getInstance().stop();
				}
			});
		}
		// shutdown lets the queued tasks, the stop included, finish but refuses new ones, so it
		// has to come after the execute above.
		chatExecutor.shutdown();
		super.onDestroy();
	}

	/**
	 * Logs into the chat room of this game and waits a short time for the server's answer. Runs
	 * on the chat thread.
	 */
	void chatLogin() {
		// Created before the login is sent; if the answer arrived before a new latch existed, it
		// would count down the old one and this wait would run the full timeout.
		chatLoginLatch = new CountDownLatch(1);
		try {
			// A failed earlier attempt still holds its connection's threads: release them first.
			if (isChatStarted) {
				ChatGameClient.getInstance().stop();
			}
			isChatStarted = true;
			ChatGameClient.getInstance().login(UserHelper.getUserid(getApplicationContext()),
					String.valueOf(GameClient.getInstance().getGAME_ID()));
			// Waits at most CHAT_LOGIN_TIMEOUT (5) seconds; on timeout it just returns with
			// isChatLogin still false, and callers check that flag.
			chatLoginLatch.await(CHAT_LOGIN_TIMEOUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			// Any failure, an interrupted wait included, leaves isChatLogin as it was.
			e.printStackTrace();
		}
		LLog.i(TAG, "chat login " + (isChatLogin ? "ok" : "failed"));
	}

	/**
	 * Sends the stored message with this sn. Without a chat login the message is marked failed;
	 * the lobby then offers to send it again.
	 */
	void sendTalkMessage(final String messageSn) {
		// Queued on the chat thread, so a send waits behind a running login and sends go out in
		// the order they were requested.
		chatExecutor.execute(new Runnable() {
			public void run() {
				final Context context = getApplicationContext();
				SessionMessageBean bean = SessionMessageDao.getSessionMessage(context, messageSn);
				// An sn with no stored message is dropped with no status change and no broadcast.
				if (bean == null) {
					return;
				}
				if (!isChatLogin) {
					// One login retry per send; with the server down, each queued send can hold
					// the chat thread for up to 5 s before it is marked failed.
					chatLogin();
				}
				if (!isChatLogin) {
					updateSendStatus(messageSn, SessionMessageBean.FAILED);
					return;
				}
				try {
					// Message 7 carries a single string, the JSON built by toChatJson.
					ClientMsg msg = new ClientMsg();
					msg.appendMsgId(CHAT_MSG_SEND);
					msg.appendString(toChatJson(bean));
					ChatGameClient.getInstance().sendMsg(msg, new IAsyncCallback() {
						@Override
						public void onSuccess(Object[] params) {
							updateSendStatus(messageSn, SessionMessageBean.SUCCESS);
						}

						@Override
						public void onFailure(Object[] params) {
							updateSendStatus(messageSn, SessionMessageBean.FAILED);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					updateSendStatus(messageSn, SessionMessageBean.FAILED);
				}
			}
		});
	}

	/**
	 * The message as the chat server carries it: the keys SessionMessageBean reads, with the
	 * sender's profile (it holds the sender's mac) under message_sender.
	 */
	static String toChatJson(SessionMessageBean bean) throws JSONException {
		// The result is one flat object, such as {"message_sn": ..., "receiver": ..., ...,
		// "message_sender": {...}}, where only message_sender is nested.
		JSONObject json = new JSONObject();
		json.put("message_sn", bean.getMessage_sn_ex());
		json.put("receiver", bean.getMessage_session_id());
		json.put("send_time", bean.getMessage_send_time());
		json.put("sender", bean.getMessage_sender_id());
		json.put("message_content", bean.getMessage_content());
		json.put("message_type", bean.getMessage_type());
		json.put("picture_url", bean.getMessage_pictures_url());
		json.put("receiver_type", bean.getReceiver_type());
		json.put("message_main", bean.getMessage_main());
		// new JSONObject throws JSONException when the stored sender text is not valid JSON, and
		// that exception leaves this method.
		json.put("message_sender", new JSONObject(bean.getStr_message_sender()));
		return json.toString();
	}

	void updateSendStatus(String messageSn, int status) {
		Context context = getApplicationContext();
		// The status is stored as its decimal text in message_send_status, then announced so
		// listeners can re-read the message by its sn.
		SessionMessageDao.sessionUpdateValuesBySN(context, messageSn, "message_send_status",
				String.valueOf(status));
		sendNewSessionMessage(context, messageSn);
	}

	/**
	 * A message another player sent. Text that is not a chat message (no sn) is ignored.
	 */
	void onChatMessage(String text) {
		Context context = getApplicationContext();
		SessionMessageBean bean = new SessionMessageBean(text);
		// Drops text that yields no sn, and the user's own message, which is a second guard after
		// the sender-id check in the relay handler.
		if (TextUtils.isEmpty(bean.getMessage_sn_ex()) || bean.isMyMessage(context)) {
			return;
		}
		// Stored before the broadcast, so a receiver that reads by sn finds the row.
		SessionMessageDao.saveSession2DBEX(context, bean);
		sendNewSessionMessage(context, bean.getMessage_sn_ex());
	}

	static void sendNewSessionMessage(Context context, String messageSn) {
		// Sent with Context.sendBroadcast, a normal broadcast and not the local kind this service
		// listens on; the sn is its only extra.
		context.sendBroadcast(new Intent(AppDefine.addPrefix(context,
				"define_broadcast_new_session_message")).putExtra(EXTRA_MESSAGE_SN, messageSn));
	}

	/**
	 * Asks the game server for one user's profile. A download stores the profile (which
	 * announces it); a status refresh only updates the online status of a cached user. Either way
	 * the user is no longer pending, so a later lookup may ask again.
	 */
	void downloadUserInfo(final String userId, final boolean onlyStatus) {
		final Context context = getApplicationContext();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The post body is {mid: 146, mac: userId}; the reply's user object is given the requested
		// id under userid before the bean is built from it.
		map.put("mid", MID_USER_INFO);
		map.put("mac", userId);
		HttpClientEx.myhcPost(UrlHelper.GetServerUrl(), map, new IHttpClientPost() {
			@Override
			public void hcpoOk(String str) {
				try {
					JSONObject user = new JSONObject(str).getJSONObject("user");
					user.put("userid", userId);
					BeanUserInfoOneItem info = new BeanUserInfoOneItem(user);
					if (onlyStatus) {
						CacheUserInfoListHelper.getInstance().updateUserOnlineStatus(context,
								userId, info.getOnlineStatus());
					} else {
						CacheUserInfoListHelper.getInstance().updateUserInfo(context, info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				removePending(userId, onlyStatus);
			}

			@Override
			public void hcpoError(String err) {
				LLog.e(TAG, "user info " + userId + ": " + err);
				// A failed request also clears the pending entry, for the same reason.
				removePending(userId, onlyStatus);
			}
		});
	}

	/**
	 * Status refreshes and full downloads are pending in separate lists of
	 * CacheUserInfoListHelper; the flag picks which list this user leaves.
	 */
	static void removePending(String userId, boolean onlyStatus) {
		if (onlyStatus) {
			CacheUserInfoListHelper.getInstance().removeUpdateInfo(userId);
		} else {
			CacheUserInfoListHelper.getInstance().removeDownloadingInfo(userId);
		}
	}
}
