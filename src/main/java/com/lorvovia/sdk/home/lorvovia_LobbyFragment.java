package com.lorvovia.sdk.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorvovia.sdk.adapter.SessionChatAdapter;
import com.lorvovia.sdk.at.view.CallOtherEditText;
import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.broadcast.BroadcastHelper;
import com.lorvovia.sdk.change.Auto_ChatService;
import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.change.dialog.Lobby_ExpandDialog;
import com.lorvovia.sdk.change.dialog.SendRedEnvelopeDialog;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.comm.SmallEmotionUtils;
import com.lorvovia.sdk.db.dao.SessionMessageDao;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.view.Weme_ExpressionView;
import com.ixtato.GameClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅：本游戏的世界聊天页（首页第 0 页）。
 * <p>
 * The list shows the stored messages of the lobby session (SessionMessageDao) through
 * SessionChatAdapter. A message typed in the input (emoji from the emoji panel, @mentions by a
 * long press on a sender's avatar) or a red envelope sent from the "+" menu is stored as sending
 * and handed to Auto_ChatService with BroadcastHelper.sendTalkMessage. The service answers with
 * define_broadcast_new_session_message for each sent, failed or received message; the page then
 * reads that message back and shows it.
 */
public class lorvovia_LobbyFragment extends BaseMenuFragment {

	private static final String TAG = lorvovia_LobbyFragment.class.getSimpleName();

	/** 打开大厅时显示的最近消息条数 */
	private static final int PAGE_COUNT = 20;

	private View view;
	private ListView mListView;
	private CallOtherEditText mInputEdt;
	private Button mSendBtn;
	private ImageView mEmojiImg;
	private ImageView mExpandImg;
	private SessionChatAdapter mAdapter;
	private List mMessages = new ArrayList();
	private Weme_ExpressionView mExpressionView;
	/** 大厅会话id：本游戏的游戏id */
	private String mSessionId;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that come before the page has its views are left to the stored list.
			if (isActivityNull() || mAdapter == null) {
				return;
			}
			if ("REDENV_SEND".equals(intent.getAction())) {
				// A red envelope the user has just sent becomes a type 5 message of the lobby.
				RedEnvelopeBean redEnv = (RedEnvelopeBean) intent
						.getSerializableExtra("redenvelope_serializable");
				if (redEnv != null) {
					sendMessage(SessionMessageBean.TYPE_REDENVELOPE, redEnv.toJsonString());
				}
			} else {
				showMessage(intent.getStringExtra(Auto_ChatService.EXTRA_MESSAGE_SN));
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "lobby_fragment"),
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		mSessionId = String.valueOf(GameClient.getInstance().getGAME_ID());

		mListView = (ListView) view.findViewById(ResourceUtils.getResId(getActivity(), "id",
				"weme_id_session_chat_listview"));
		mInputEdt = (CallOtherEditText) view.findViewById(ResourceUtils.getResId(getActivity(),
				"id", "weme_id_session_chat_input_edt"));
		mSendBtn = (Button) view.findViewById(ResourceUtils.getResId(getActivity(), "id",
				"weme_id_session_chat_send_btn"));
		mEmojiImg = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(), "id",
				"weme_id_session_chat_emoji_img"));
		mExpandImg = (ImageView) view.findViewById(ResourceUtils.getResId(getActivity(), "id",
				"weme_id_session_chat_expand_img"));

		mAdapter = new SessionChatAdapter(getActivity(), mMessages, mListView);
		mListView.setAdapter(mAdapter);
		// A long press on a sender's avatar mentions that player in the input.
		mAdapter.setOnAvatarLongClickListener(new SessionChatAdapter.OnAvatarLongClickListener() {
			@Override
			public void onAvatarLongClick(BeanUserInfoOneItem user) {
				if (user != null && !UserHelper.getUserid(getActivity()).equals(user.get_userid())) {
					mInputEdt.insertAtStr(user.get_nickname_convert_symbol(), user.get_userid(),
							true);
				}
			}
		});
		// A tap on the failed icon sends the message again.
		mAdapter.setOnDisplayFailedClickListener(new SessionChatAdapter.OnDisplayFailedClickListener() {
			@Override
			public void onDisplayFailedClick(View v, SessionMessageBean item) {
				item.setMessage_status(SessionMessageBean.SENDING);
				SessionMessageDao.sessionUpdateValuesBySN(getActivity(), item.getMessage_sn_ex(),
						"message_send_status", String.valueOf(SessionMessageBean.SENDING));
				mAdapter.notifyDataSetChanged();
				BroadcastHelper.sendTalkMessage(getActivity(), item.getMessage_sn_ex(),
						item.getMessage_sender_id(), mSessionId,
						String.valueOf(item.getMessage_type()));
			}
		});

		mSendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});

		mExpressionView = new Weme_ExpressionView(getActivity(), mInputEdt, view);
		mExpressionView.hide();
		mExpressionView.setDeleteOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneHelper.simulateBackspacePressed(mInputEdt);
			}
		});
		mEmojiImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mExpressionView.isShow()) {
					mExpressionView.hide();
				} else {
					PhoneHelper.inputMethodHide(getActivity());
					mExpressionView.show();
				}
			}
		});
		// The emoji pictures come from the server once (mid 141); the panel opens only after that.
		if (!SmallEmotionUtils.downloadSuccess(getActivity())) {
			final Context appContext = getActivity().getApplicationContext();
			TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
				public void run() {
					SmallEmotionUtils.downloadSmallEmotion(appContext);
				}
			});
		}

		mExpandImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExpandDialog();
			}
		});

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered against the activity here and unregistered in onDestroy, as GroupFragment
		// does. The red envelope the user sent comes only from this app (LocalBroadcastManager).
		IntentFilter filter = new IntentFilter(AppDefine.addPrefix(getActivity(),
				"define_broadcast_new_session_message"));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
				new IntentFilter("REDENV_SEND"));
		getActivity().registerReceiver(mReceiver, filter);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Shows the latest stored page of the lobby.
	 */
	@Override
	protected void loadServerData(ILoadServerDataListener listener) {
		// Before the page has its views nothing is loaded and the page stays not initialized.
		if (isActivityNull() || mAdapter == null) {
			return;
		}
		List list = SessionMessageDao.getSessionMessagesByPage(getActivity(), mSessionId,
				PAGE_COUNT, 1);
		mMessages.clear();
		mMessages.addAll(list);
		mAdapter.setData(mMessages, true);
		mAdapter.notifyDataSetChanged();
		initNullBottomViewHeight(mListView);
		scrollToBottom();
		if (listener != null) {
			listener.onSucceed();
		}
	}

	void showExpandDialog() {
		Lobby_ExpandDialog dialog = new Lobby_ExpandDialog(getActivity());
		dialog.setDialogOnClickListener(new Lobby_ExpandDialog.onDialogBtnClick() {
			@Override
			public void onSendRedEnvelope() {
				new SendRedEnvelopeDialog(getActivity(), ResourceUtils.getResId(getActivity(),
						"style", "MyDialogStyle")).show();
			}

			@Override
			public void onSendHornPropaganda() {
				// SessionChatAdapter shows TYPE_PROPAGANDA messages as "此版本暂不支持", so this
				// version sends none.
				WindowHelper.showTips(getActivity(), "此版本暂不支持");
			}
		});
		dialog.show();
	}

	void sendText() {
		if (TextUtils.isEmpty(mInputEdt.getText().toString().trim())) {
			WindowHelper.showTips(getActivity(), "请输入内容...");
			return;
		}
		// Mentions travel in the {[_userid_^@name ^]} form that CallOtherTextView shows.
		String content = mInputEdt.getReplaceAtMessage();
		mInputEdt.setText("");
		mExpressionView.hide();
		sendMessage(SessionMessageBean.TYPE_TEXT, content);
	}

	/**
	 * Stores a new message of the user as sending, shows it and asks the chat service to send it.
	 */
	void sendMessage(int type, String content) {
		Context context = getActivity();
		String userId = UserHelper.getUserid(context);
		String sender = senderJson(UserHelper.getUser(context));

		SessionMessageBean bean = new SessionMessageBean();
		bean.setMessage_sn_ex(PhoneHelper.uuidCreate());
		bean.setMessage_session_id(mSessionId);
		bean.setMessage_send_time(ServerTimeHelper.getInstance(context).getServerTimeInMillis());
		bean.setMessage_sender_id(userId);
		bean.setStr_message_sender(sender);
		bean.setMessage_sender(new BeanUserInfoOneItem(sender));
		bean.setMessage_content(content);
		bean.setMessage_type(type);
		bean.setMessage_status(SessionMessageBean.SENDING);
		SessionMessageDao.saveSession2DBEX(context, bean);

		mAdapter.add(bean);
		mAdapter.notifyDataSetChanged();
		scrollToBottom();

		BroadcastHelper.sendTalkMessage(context, bean.getMessage_sn_ex(), userId, mSessionId,
				String.valueOf(type));
	}

	/**
	 * The sender's profile in the keys BeanUserInfoOneItem reads, plus the mac that
	 * SessionMessageBean turns into the user id on the receiving side.
	 */
	static String senderJson(BeanSimpleUser user) {
		JSONObject json = new JSONObject();
		try {
			json.put("mac", user.getUserId());
			json.put("userid", user.getUserId());
			json.put("nickname", user.getNickname());
			json.put("gender", user.getGender());
			json.put("pic_for_user_avatar", user.getHeadUrl());
			json.put("game_level", user.getGameLevel());
			json.put("user_is_manage", user.getUserIsManage());
			json.put("weme_account", user.getWemeAccount());
			json.put("weme_id", user.getUserCode());
			json.put("weme_no", user.getPopularity());
			json.put("signature", user.getSignature());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Shows a message of this lobby that the chat service stored: an own message already listed
	 * takes its new send status, any other is added at the end.
	 */
	void showMessage(String messageSn) {
		SessionMessageBean bean = SessionMessageDao.getSessionMessage(getActivity(), messageSn);
		if (bean == null || !mSessionId.equals(bean.getMessage_session_id())) {
			return;
		}
		List list = mAdapter.getMessages();
		for (int i = 0; i < list.size(); i++) {
			if (messageSn.equals(((SessionMessageBean) list.get(i)).getMessage_sn_ex())) {
				list.set(i, bean);
				mAdapter.notifyDataSetChanged();
				return;
			}
		}
		LLog.i(TAG, "new message " + messageSn);
		mAdapter.add(bean);
		mAdapter.notifyDataSetChanged();
		scrollToBottom();
	}

	void scrollToBottom() {
		if (mAdapter.getCount() > 0) {
			mListView.setSelection(mAdapter.getCount() - 1);
		}
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
		if (mExpressionView != null) {
			mExpressionView.recycle();
		}
		if (mAdapter != null) {
			mAdapter.destoryAudioManager();
		}
		super.onDestroy();
	}
}
