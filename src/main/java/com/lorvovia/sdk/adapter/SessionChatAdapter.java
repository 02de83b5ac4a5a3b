/*
 * Binds a list of SessionMessageBean to a ListView as chat rows: own messages use the right-hand
 * layout with send-state icons, all others the left-hand one. getView fills a ChatViewHolder,
 * resolves the sender through mSenderUsers and CacheUserInfoListHelper, then shows text, a system
 * notice, a picture with upload progress from updateProgress, or a red envelope whose tap posts a
 * claim and opens a details dialog. initShowTimes, rerun by add, addAll and setData, decides which
 * rows show a timestamp. A long-press dialog switches voice playback between earpiece and speaker
 * through the AudioManager.
 */
package com.lorvovia.sdk.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.at.CallOtherUtil;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.change.bean.RedEnvGetBean;
import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.change.dialog.redEnvelopeDetailsDialog;
import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.DisableHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.listener.ChatHolderImageLoadingListener;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.ixtato.GameClient;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天列表适配器
 */
public class SessionChatAdapter extends BaseAdapter {

	static final String TAG = SessionChatAdapter.class.getSimpleName();

	/**
	 * Gap of 300000 ms (5 × 60 × 1000) used by initShowTimes: a row gets its own timestamp only
	 * when it is recent or far enough from the last stamped row.
	 */
	private static final long TIME_DIVIDER = 5 * 60 * 1000L;// 5分钟

	/**
	 * 发送者id
	 */
	private HashMap mSenderUsers = new HashMap();
	/**
	 * 当前发送者
	 */
	private BeanUserInfoOneItem sender = null;
	/**
	 * 自己的用户id
	 */
	private String userId = "";
	/**
	 * 适配器上下文
	 */
	Activity context;
	/**
	 * The list this adapter fills; ChatMessageHandler searches it by view tag.
	 */
	ListView mListView;
	/**
	 * 聊天内容
	 */
	List messages;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the adapter.
	 */
	Handler myHandler = new ChatMessageHandler(this);
	/**
	 * 发送菊花
	 */
	Dialog progressDialog = null;

	/**
	 * Values returned by getItemViewType; ListView recycles convertView only between rows of the
	 * same value, which keeps right and left layouts apart.
	 */
	private static final int MESSAGE_FROM_ME = 0; // 发送消息
	private static final int MESSAGE_FROM_OTHERS = 1; // 接收到的消息

	/**
	 * 图片md5转换
	 */
	private HashCodeFileNameGenerator mHashCodeFileNameGenerator;

	/*
	 * 用户头像显示
	 */
	protected ImageLoader imageLoader;
	/**
	 * Round-rect avatar options from ImageLoaderHelper, set in initImageLoadOptions.
	 */
	protected DisplayImageOptions options;// 头像
	private DisplayImageOptions imgContentOptions;

	/**
	 * Fades each avatar in the first time its URI loads; the record of shown URIs is static, so it
	 * spans all adapters.
	 */
	protected ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Listener for picture messages; initImageLoadOptions turns its scaling on.
	 */
	private ChatHolderImageLoadingListener mChatHolderImageLoadingListener = new ChatHolderImageLoadingListener();

	/**
	 * Default avatar drawable id, written by initImageLoadOptions and read by the static
	 * AnimateFirstDisplayListener as a loading placeholder; being static, the last adapter built
	 * sets it for all.
	 */
	static int resId = 0;

	/**
	 * Scratch value reused by each getView call for the resolved avatar URL.
	 */
	private String sessionAvatar = null;
	/**
	 * Width in px (150 dp) requested for picture URLs, set in initImageLoadOptions; static, so
	 * shared by every adapter.
	 */
	private static int pic_width = 0;

	/**
	 * Upload progress per message sn_ex, filled by updateProgress and read in getView; -1 and 100
	 * hide the bar, and 100 is removed once a row shows it.
	 */
	private HashMap showProgress = new HashMap();
	private ArrayList audioUrls = new ArrayList();

	private int MAX_AUDIO_WIDTH = 0;
	private int MIN_AUDIO_WIDTH = 0;

	private boolean isChatUserLevelDisabled = false;

	/**
	 * Taken in the constructor and set to null by destoryAudioManager; pauseAudioManager and
	 * resumeAudioManager check for null, setAudioInCall and setAudioNormal do not.
	 */
	private AudioManager mAudioManager = null;
	/**
	 * Formatted send time mapped to the sn_ex of the row stamped with it; getView checks the
	 * values, so one row per distinct time string is stamped through this map.
	 */
	private HashMap showTimes = new HashMap();// 用于显示时间的，
	/**
	 * sn_ex of the first message of each list passed to initShowTimes, mapped to its formatted
	 * time; these rows are always stamped.
	 */
	private HashMap fShowTimes = new HashMap();// 用于显示时间的，

	OnDisplayFailedClickListener onDisplayFailedClickListener;
	private OnAvatarLongClickListener onAvatarLongClickListener;


	private SpannableString mSpannableString;
	/**
	 * context is assigned first because DisableHelper, the dp conversions, UserHelper and
	 * initImageLoadOptions all read it; userId must be ready before any getView, since it picks
	 * each row's layout.
	 */
	public SessionChatAdapter(Activity context, List messages, ListView lv) {
		this.context = context;
		this.mListView = lv;
		this.messages = messages;
		isChatUserLevelDisabled = DisableHelper.isDisabled(context,
				"DISABLE_CHAT_EXPAND");
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		mHashCodeFileNameGenerator = new HashCodeFileNameGenerator();
		MAX_AUDIO_WIDTH = PhoneHelper.screenDpToPx(context, 200);
		MIN_AUDIO_WIDTH = PhoneHelper.screenDpToPx(context, 80);
		imageLoader = ImageLoader.getInstance();

		userId = UserHelper.getUserid(context);

		initImageLoadOptions();

		// Marks timestamp rows for the initial list; a null or empty list marks nothing.
		initShowTimes(messages);
	}
	/**
	 * @param m_content
	 * @return 解析红包消息
	 */
	final RedEnvGetBean GetRedEnvelopeValue(String m_content) {
		
		// Builds a RedEnvGetBean from the claim reply JSON. getString throws on any missing key,
		// so a reply lacking any of result, avatarImg, time, nickname, userid, number or mac, or
		// one that is not JSON, yields null rather than a partly filled bean; the reply's userid
		// goes to setSerindex and mac to setUserid.
		RedEnvGetBean m_grb = new RedEnvGetBean();
		try {
			JSONObject jsonObj = new JSONObject(m_content);
			m_grb.setResult(jsonObj.getString("result"));
			m_grb.setAvatar(jsonObj.getString("avatarImg") == null ? ""
					: jsonObj.getString("avatarImg"));
			m_grb.settime(jsonObj.getString("time") == null ? "" : jsonObj
					.getString("time"));
			m_grb.setNickname(jsonObj.getString("nickname") == null ? ""
					: jsonObj.getString("nickname"));
			m_grb.setSerindex(jsonObj.getString("userid") == null ? ""
					: jsonObj.getString("userid"));
			m_grb.setRedenvnum(jsonObj.getString("number") == null ? "-1"
					: jsonObj.getString("number"));
			m_grb.setUserid(jsonObj.getString("mac") == null ? "" : jsonObj
					.getString("mac"));

		} catch (JSONException e) {
			// Null tells hcpoOk to show the failure tip instead of the details dialog.
			m_grb = null;
			e.printStackTrace();
		}

		return m_grb;
	}

	/**
	 * Resolves a theme attribute against the style found by the name wemeTheme and returns the
	 * resource it points to, or 0 when that style leaves the attribute unset. The parameter hides
	 * the static field of the same name.
	 */
	private int getResId(int resId) {
		TypedArray a = context.getTheme().obtainStyledAttributes(
				ResourceUtils.getResId(context, "style", "wemeTheme"),
				new int[] { resId });
		return a.getResourceId(0, 0);
	}

	/**
	 * 提供语音播放接口设置界面
	 * 
	 * @param view
	 * @param position
	 */
	final void showUpdateListenDialog(View view, final int position) {
		// Opens a two-item choice dialog: the first item means earpiece playback (preference
		// is_headphone_sound true), the second speaker playback. The ticked icon mirrors the
		// stored preference; tapping the already chosen item does nothing and leaves the dialog
		// open.
		final Auto_c_my_dialog dialog = new Auto_c_my_dialog(
				context,
				ResourceUtils.getResId(context, "layout",
						"weme_update_editing_user_sex_dialog"));
		dialog.set_show_in_middle();
		TextView title = (TextView) dialog.findViewById(ResourceUtils.getResId(
				context, "id", "weme_tv_dialog_title"));
		title.setText("语音播放设置");
		final ImageView man = (ImageView) dialog
				.findViewById(ResourceUtils.getResId(context, "id",
						"weme_iv_editing_update_user_sex_male_checkbox"));
		final ImageView woman = (ImageView) dialog
				.findViewById(ResourceUtils.getResId(context, "id",
						"weme_iv_editing_update_user_sex_women_checkbox"));
		// Read once when the dialog is built; both click handlers compare against this snapshot,
		// not the live preference.
		final boolean isHeadSetSound = PreferencesUtils.getBooleanValue(context,
				"is_headphone_sound", false);
		((TextView) dialog.findViewById(ResourceUtils.getResId(context, "id",
				"weme_tv_editing_update_user_sex_male_txt")))
				.setText("使用听筒播放");
		((TextView) dialog.findViewById(ResourceUtils.getResId(context, "id",
				"weme_tv_editing_update_user_sex_women_txt")))
				.setText("使用扬声器播放");

		dialog.findViewById(
				ResourceUtils.getResId(context, "id",
						"weme_tv_editing_update_user_sex_male_icon"))
				.setVisibility(View.GONE);
		dialog.findViewById(
				ResourceUtils.getResId(context, "id",
						"weme_tv_editing_update_user_sex_women_icon"))
				.setVisibility(View.GONE);

		// Earpiece on ticks the first item and clears the second; otherwise the reverse.
		if (isHeadSetSound) {

			man.setImageResource(getResId(ResourceUtils.getResId(context,
					"attr", "wemeDialogItemCheckBoxPressedIcon")));
			woman.setImageResource(getResId(ResourceUtils.getResId(context,
					"attr", "wemeDialogItemCheckBoxNormalIcon")));
		} else {
			woman.setImageResource(getResId(ResourceUtils.getResId(context,
					"attr", "wemeDialogItemCheckBoxPressedIcon")));
			man.setImageResource(getResId(ResourceUtils.getResId(context,
					"attr", "wemeDialogItemCheckBoxNormalIcon")));
		}
		dialog.findViewById(
				ResourceUtils.getResId(context, "id",
						"weme_rl_editing_update_user_sex_male_item"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only a change from speaker to earpiece acts: store the flag, close the
						// dialog, show a tip, then set the audio mode on the work thread pool.
						if (isHeadSetSound == false) {
							PreferencesUtils.setBoolean(context,
									"is_headphone_sound", true);

							dialog.dismiss();
							WindowHelper.showTips(context, "已切换到听筒模式播放");
							TaskManager.getInstance().getworkThreadPool()
									.execute(new Runnable() {

										@Override
										public void run() {
											resumeAudioManager();
										}

									});
						}
					}
				});

		dialog.findViewById(
				ResourceUtils.getResId(context, "id",
						"weme_rl_editing_update_user_sex_women_item"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Mirror case: earpiece to speaker clears the flag and returns the audio
						// mode to normal through pauseAudioManager.
						if (isHeadSetSound == true) {
							PreferencesUtils.setBoolean(context,
									"is_headphone_sound", false);
							dialog.dismiss();
							WindowHelper.showTips(context, "已切换到扬声器模式播放");
							TaskManager.getInstance().getworkThreadPool()
									.execute(new Runnable() {

										@Override
										public void run() {
											pauseAudioManager();

										}

									});

						}
					}
				});
		dialog.show();

	}

	/**
	 * Appends one message and recomputes timestamps over the whole list, but does not call
	 * notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void add(SessionMessageBean message) {
		if (messages == null) {
			messages = new ArrayList();
		}
		messages.add(message);
		initShowTimes(messages);
	}

	/**
	 * @param atFront
	 *            是否在前面添加
	 * @param newMessages
	 */
	public void addAll(boolean atFront, List newMessages) {
		// Only newMessages goes through initShowTimes below, so the first new message always gets
		// a timestamp and the others are compared with the current server time and with each
		// other.
		if (messages == null) {
			messages = new ArrayList();
		}
		if (atFront) {
			messages.addAll(0, newMessages);
		} else {
			messages.addAll(newMessages);
		}
		initShowTimes(newMessages);
		notifyDataSetChanged();
	}

	/**
	 * 销毁
	 */
	public void destoryAudioManager() {
		// Releases audio focus and drops the manager; after this pauseAudioManager and
		// resumeAudioManager do nothing.
		if (mAudioManager != null) {
			mAudioManager.abandonAudioFocus(null);
			mAudioManager = null;
		}
	}

	/**
	 * 寻找语音
	 * 
	 * @param listView
	 * @param tag
	 * @return
	 */
	public View findViewByPosition(AbsListView listView, Object tag) {
		// Finds, among rows currently on screen, the audio bubble whose tag is the same object as
		// tag (compared with ==, not equals), as set from the message's pictures URL in getView;
		// returns null when that row is off screen. Each child is cast to ViewGroup.
		View view = null;
		View childView = null;
		for (int i = 0; i < listView.getChildCount(); i++) {
			childView = listView.getChildAt(i);
			view = ((ViewGroup) childView).findViewById(ResourceUtils.getResId(
					context, "id", "weme_id_session_audio_content"));
			if (view != null && view.getTag() == tag) {
				return view;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		// Needs messages to be non-null: add and addAll create a list when it is missing, setData
		// and setMessages store whatever they get.
		return messages.size();
	}

	@Override
	public SessionMessageBean getItem(int position) {
		return (SessionMessageBean) messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A message whose sender id equals the logged-in userId is MESSAGE_FROM_ME (right layout);
		// every other sender, including the system id -1, is MESSAGE_FROM_OTHERS.
		SessionMessageBean msg = getItem(position);

		return msg.getMessage_sender_id().equals(userId) ? MESSAGE_FROM_ME
				: MESSAGE_FROM_OTHERS;
	}

	public List getMessages() {
		return messages;
	}

	/**
	 * 获取在列表中的位置
	 * 
	 * @param message
	 * @return
	 */
	public int getPosition(SessionMessageBean message) {
		// Locks on the list object and matches by identity, so an equal but distinct bean gives
		// -1, as does an absent one; setData swaps the list, and with it the lock.
		synchronized (messages) {
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i) == message) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * Binds one row in fixed order: reuse or inflate the holder by view type, attach click
	 * handlers, resolve the sender, fill the content for the message type, then the avatar, name,
	 * level and timestamp.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		final SessionMessageBean item = getItem(position);
		ChatViewHolder holder = null;

		switch (getItemViewType(position)) {
		case MESSAGE_FROM_ME: // 自己发送的消息
			// No recycled view: inflate the right-hand layout, look up every child once and keep
			// the holder as the view's tag.
			if (view == null) {
				holder = new ChatViewHolder(this);
				view = LayoutInflater.from(context).inflate(
						ResourceUtils.getResId(context, "layout",
								"weme_session_chat_item_right"), null);
				holder.tv_msg_time = ((TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_time")));
				holder.iv_sender_avatar = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_user_head"));
				holder.tv_sender_name = (TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_user_name"));
				holder.tv_msg_content = ((TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_content")));
				holder.tv_game_level = ((TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_user_game_level")));
				holder.tv_msg_system = ((TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_system_message")));
				holder.imgDisplayFail = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_status"));
				holder.progressBar = view.findViewById(ResourceUtils.getResId(
						context, "id", "weme_id_session_chat_progress_loading"));
				holder.msg_view = view.findViewById(ResourceUtils.getResId(
						context, "id", "weme_id_session_chat_view"));

				holder.imgContentImage = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_image"));

				holder.imgContentImageBg = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_image_bg"));

				holder.imgLayout = view.findViewById(ResourceUtils.getResId(
						context, "id", "weme_id_session_img_content"));

				holder.imgUploadProgress = (TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_img_upload_progress_text"));
				holder.uploadProgress = view.findViewById(ResourceUtils
						.getResId(context, "id",
								"weme_id_img_upload_progress_ll"));

				holder.audio_view = view.findViewById(ResourceUtils.getResId(
						context, "id", "weme_id_session_audio_content"));
				holder.audio_bg_view = view.findViewById(ResourceUtils
						.getResId(context, "id",
								"weme_id_session_chat_audio_ll"));
				holder.tv_audio_time = (TextView) view
						.findViewById(ResourceUtils.getResId(
								context,
								"id",
								"weme_id_session_chat_audio_time"));
				holder.img_audio = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_audio"));

				holder.img_audio_unread = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_audio_unread"));

				holder.imgManagerIcon = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_user_is_manager"));
				
				holder.redEnv_layout = view.findViewById(ResourceUtils.getResId(
						context, "id", "auto_id_session_redenv_content"));
				holder.redEnv_theme = ((TextView) view.findViewById(ResourceUtils.getResId(
						context, "id", "auto_id_redenv_theme")));
				view.setTag(holder);
			} else {
				holder = (ChatViewHolder) view.getTag();
			}

			// Send state shows only on own messages: spinner while SENDING, failure icon when
			// FAILED, neither otherwise.
			if (item.getMessage_status() == SessionMessageBean.SENDING) {

				holder.progressBar.setVisibility(View.VISIBLE);
				holder.imgDisplayFail.setVisibility(View.GONE);

			} else if (item.getMessage_status() == SessionMessageBean.FAILED) {
				holder.progressBar.setVisibility(View.GONE);
				holder.imgDisplayFail.setVisibility(View.VISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.imgDisplayFail.setVisibility(View.GONE);
			}
			break;
		case MESSAGE_FROM_OTHERS: // 接收到的消息

			// The left-hand layout never looks up imgDisplayFail or progressBar, so those stay
			// null in received rows; the null check below relies on that.
			if (view == null) {
				holder = new ChatViewHolder(this);
				view = LayoutInflater.from(context).inflate(
						ResourceUtils.getResId(context, "layout",
								"weme_session_chat_item_left"), null);
				holder.tv_msg_time = ((TextView) view.findViewById(ResourceUtils
						.getResId(context, "id", "weme_id_session_chat_time")));
				holder.iv_sender_avatar = ((ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_user_head")));
				holder.tv_sender_name = (TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_user_name"));
				holder.tv_msg_content = ((TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_content")));
				holder.tv_game_level = ((TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_user_game_level")));
				holder.tv_msg_system = ((TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_system_message")));
				holder.msg_view = view.findViewById(ResourceUtils.getResId(
						context, "id", "weme_id_session_chat_view"));
				holder.imgContentImage = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_image"));
				holder.imgContentImageBg = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_image_bg"));

				holder.imgLayout = view.findViewById(ResourceUtils.getResId(
						context, "id", "weme_id_session_img_content"));

				holder.uploadProgress = view.findViewById(ResourceUtils
						.getResId(context, "id",
								"weme_id_img_upload_progress_ll"));

				holder.imgUploadProgress = (TextView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_img_upload_progress_text"));
				holder.audio_view = view.findViewById(ResourceUtils.getResId(
						context, "id", "weme_id_session_audio_content"));
				holder.audio_bg_view = view.findViewById(ResourceUtils
						.getResId(context, "id",
								"weme_id_session_chat_audio_ll"));
				holder.tv_audio_time = (TextView) view
						.findViewById(ResourceUtils.getResId(
								context,
								"id",
								"weme_id_session_chat_audio_time"));
				holder.img_audio = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_audio"));
				holder.img_audio_unread = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_session_chat_audio_unread"));

				holder.imgManagerIcon = (ImageView) view
						.findViewById(ResourceUtils.getResId(context, "id",
								"weme_id_user_is_manager"));
				
				holder.redEnv_layout = view.findViewById(ResourceUtils.getResId(
						context, "id", "auto_id_session_redenv_content"));
				holder.redEnv_theme = ((TextView) view.findViewById(ResourceUtils.getResId(
						context, "id", "auto_id_redenv_theme")));
				view.setTag(holder);
			} else {
				holder = (ChatViewHolder) view.getTag();
			}

			break;
		}

		// Tagging the audio bubble with the pictures URL lets findViewByPosition (by identity) and
		// ChatMessageHandler (through findViewWithTag) locate this row.
		holder.audio_view.setTag(item.getMessage_pictures_url());
		if (holder.imgDisplayFail != null) {
			// Listeners are set again on every bind because a recycled row would otherwise keep
			// closures over its previous message.
			holder.imgDisplayFail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (onDisplayFailedClickListener != null) {
						onDisplayFailedClickListener.onDisplayFailedClick(
								v, item);

					}
				}
			});
		}

		holder.iv_sender_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LLog.d(item.getMessage_sender_id(), item.getMessage_content());
			}
		});
		holder.iv_sender_avatar.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onAvatarLongClickListener != null) {
					onAvatarLongClickListener.onAvatarLongClick(item.getMessage_sender());
				}
				return true;
			}
		});

		// Long-press on the audio bubble opens the earpiece or speaker choice.
		holder.audio_bg_view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showUpdateListenDialog(v, position);
				return true;
			}

		});
		// Consumes the long press on a picture so nothing else reacts to it.
		holder.imgLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}

		});

		holder.tv_msg_content
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {

						// Reads the list at press time by position; only text messages are copied,
						// after CharHelper.stringSpace and CallOtherUtil.filterCallOther, then a
						// tip and a short vibration follow.
						SessionMessageBean msg = (SessionMessageBean) messages
								.get(position);
						if (msg != null && msg.getMessage_type() == SessionMessageBean.TYPE_TEXT) {
							String cContent = CharHelper
									.stringSpace(msg.getMessage_content());
							// 复制到剪切板
							PhoneHelper.copyText2Clipboard(
									context,
									CallOtherUtil
											.filterCallOther(cContent));
							WindowHelper.showTips(context, "复制成功");
							PhoneHelper.startShaking(context, 100, 200);

						}
						return true;
					}
				});

		holder.redEnv_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SessionMessageBean msg = (SessionMessageBean) messages
						.get(position);
				LLog.e(TAG, msg.getMessage_type()+"");
				// Only red envelope rows claim; the spinner dialog is built once, reused, and
				// shown unless already visible.
				if(msg.getMessage_type() == SessionMessageBean.TYPE_REDENVELOPE) //领取红包
				{
					if(progressDialog == null)
					{
						progressDialog = Auto_c_my_dialog.getWeakSpinnerDialog(context);
					}
					if(progressDialog != null && !progressDialog.isShowing())
					{
						progressDialog.show();
					}
					// The claim request carries the envelope's index key and type, parsed from
					// this message's content, plus the account from UserHelper.getWemeAccount and
					// the game id.
					final RedEnvelopeBean mREB = new RedEnvelopeBean();
					mREB.parseRedEnvelope(msg.getMessage_content());
					HashMap hashMap = new HashMap<String, Object>();
					hashMap.put("mid", 0x89);
					hashMap.put("index_key", mREB.getIndex_key());
					hashMap.put("userid", UserHelper.getWemeAccount(context));
					hashMap.put("gameid", GameClient.getInstance().getGAME_ID());
					hashMap.put("type", mREB.getkey());
					// Both replies dismiss the spinner first; a failed request or an unparsable
					// reply shows the same failure tip.
					HttpClientEx.myhcPost(GameClient.getInstance().getURL(), hashMap,
							new IHttpClientPost() {

								@Override
								public void hcpoError(String error) {
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									WindowHelper.showTips(context, "领取红包失败！！");

								}

								@Override
								public void hcpoOk(String m_content) {
									if (progressDialog != null && progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									RedEnvGetBean m_grb = GetRedEnvelopeValue(m_content);
									if (m_grb == null) {
										WindowHelper.showTips(context, "领取红包失败！！");
										return;
									}
									// Passes the claim to Auto_SdkCBManager's callback, with the
									// amount from the reply's number field, then shows the details
									// dialog.
									RedEnvCBBean m_receive = new RedEnvCBBean();
									m_receive.setName(mREB.getmContent());
									m_receive.setIcon(mREB.getmIcon());
									m_receive.setKey(mREB.getkey());
									m_receive.setLqmum(m_grb.getRedenvnum());

									Auto_SdkCBManager.GetInstance()
											.getCallback()
											.receiveRedEnvelopeCallBack(m_receive);
									redEnvelopeDetailsDialog mRD_Dialog = new redEnvelopeDetailsDialog(
											context,
											ResourceUtils
													.getResId(context,
															"style",
															"MyDialogStyle"),
											mREB, m_grb);
									mRD_Dialog.show();
								}
							});
				}
			}
		});
		int messageType = 0;
		
		if (null != item) {
			messageType = item.getMessage_type();
		}

		// The first time a sender id is seen, the message's own sender is kept in mSenderUsers and
		// pushed to the shared cache; later rows prefer the cache's entry and fall back to
		// mSenderUsers. this.sender thus holds the sender of the row being bound.
		String senderId = item.getMessage_sender_id();
		if (this.mSenderUsers.containsKey(senderId)) {
			if (CacheUserInfoListHelper.getInstance().containsKey(senderId)) {
				this.sender = CacheUserInfoListHelper.getInstance()
						.getUserInfo(context, senderId);
			} else {
				this.sender = ((BeanUserInfoOneItem) this.mSenderUsers
						.get(senderId));
			}

		} else {

			this.sender = item.getMessage_sender();
			this.mSenderUsers.put(senderId, this.sender);
			CacheUserInfoListHelper.getInstance().updateUserInfo(context,
					this.sender, false);
		}
		// The manager badge hides only when getUserIsManage is exactly "0".
		holder.imgManagerIcon
				.setVisibility(this.sender.getUserIsManage().equals("0") ? View.GONE
						: View.VISIBLE);
		switch (messageType) {
		case SessionMessageBean.TYPE_TEXT:// 文本

			// 容器切换
			String showText = item.getMessage_content();
			holder.redEnv_layout.setVisibility(View.GONE);
			;
			String content = CharHelper.stringSpace(showText);

			// Text rows hide the audio, upload, picture and envelope views a recycled row may
			// still show.
			holder.audio_view.setVisibility(View.GONE);
			holder.uploadProgress.setVisibility(View.GONE);
			holder.imgLayout.setVisibility(View.GONE);
			holder.imgContentImageBg.setVisibility(View.GONE);
			holder.tv_msg_content.setVisibility(View.VISIBLE);
			// Sender id -1 marks a system notice: shown in tv_msg_system with the bubble hidden.
			// The current user's nickname is matched through Pattern.quote forms and replaced by
			// 你, and any "、 " left is collapsed to "、".
			if (item.getMessage_sender_id().equals("-1")) {// 系统消息
				holder.tv_msg_system.setVisibility(View.VISIBLE);
				String nickName = Pattern.quote((UserHelper
						.getNickname(context)));
				if (!TextUtils.isEmpty(content)) {
					if (content.startsWith(nickName)) {
						content = content.replaceFirst(
								Pattern.quote(nickName + " "),
								"你");
					} else {
						content = content
								.replaceFirst(Pattern.quote(" " + nickName + " "), " 你 ")
								.replaceFirst(Pattern.quote("、 " + nickName + "、"),
										"、 你、")
								.replaceFirst(Pattern.quote(nickName + "、"), "你、")
								.replaceAll("、 ", "、");
					}

				}
				holder.tv_msg_system.setText(content);
				holder.msg_view.setVisibility(View.GONE);
			} else {
				holder.tv_msg_system.setVisibility(View.GONE);
				holder.msg_view.setVisibility(View.VISIBLE);
				// The regex picks bracketed tokens without whitespace, lazily, so in "hi[a][b]" it
				// sees [a] and [b] separately; SmallEmotionDefine builds the spannable from them.
				mSpannableString = SmallEmotionDefine.getExpressionString(
						context, content, "\\[\\S*?\\]");
				holder.tv_msg_content.setText(mSpannableString);
			}
			break;
		case SessionMessageBean.TYPE_REDENVELOPE:// 红包
			// Red envelope rows show the envelope view with the description parsed from the
			// message content.
			holder.msg_view.setVisibility(View.VISIBLE);
			holder.uploadProgress.setVisibility(View.GONE);
			holder.imgLayout.setVisibility(View.GONE);
			holder.imgContentImageBg.setVisibility(View.GONE);
			holder.tv_msg_content.setVisibility(View.GONE);
			holder.tv_msg_system.setVisibility(View.GONE);
			holder.audio_view.setVisibility(View.GONE);
			holder.redEnv_layout.setVisibility(View.VISIBLE);
			RedEnvelopeBean _tmp_reb = new RedEnvelopeBean();
			_tmp_reb.parseRedEnvelope(item.getMessage_content());
			holder.redEnv_theme.setText(_tmp_reb.getmDesCripetion());
			break;
		case SessionMessageBean.TYPE_PICTURE:// 图片
			holder.msg_view.setVisibility(View.VISIBLE);
			holder.redEnv_layout.setVisibility(View.GONE);
			// An empty pictures URL falls back to showing the text view instead of the image
			// frame.
			holder.imgLayout
					.setVisibility(TextUtils.isEmpty(item
							.getMessage_pictures_url()) ? View.GONE
							: View.VISIBLE);
			holder.imgContentImageBg
					.setVisibility(TextUtils.isEmpty(item
							.getMessage_pictures_url()) ? View.GONE
							: View.VISIBLE);
			holder.tv_msg_content
					.setVisibility(TextUtils.isEmpty(item
							.getMessage_pictures_url()) ? View.VISIBLE
							: View.GONE);

			holder.audio_view.setVisibility(View.GONE);
			if (holder.imgLayout.getVisibility() == View.VISIBLE) {
				// The URL is rewritten for pic_width (150 dp) and then URL-decoded before loading.
				String cImagePath = CharHelper.convertUrl(
						item.getMessage_pictures_url(), pic_width, 0);
				cImagePath = Uri.decode(cImagePath);
				imageLoader
						.displayImage(cImagePath, holder.imgContentImage,
								imgContentOptions,
								mChatHolderImageLoadingListener);
			}

			// Progress bar by stored value: none or -1 hides it, 100 hides it and deletes the
			// entry, anything else shows a percentage, e.g. 42 shows "42%".
			Integer progressInt = (Integer) showProgress
					.get(item.getMessage_sn_ex());

			if (progressInt == null) {
				holder.uploadProgress.setVisibility(View.GONE);

			} else {
				if (progressInt == -1) {
					holder.uploadProgress.setVisibility(View.GONE);

				} else if (progressInt == 100) {
					holder.uploadProgress.setVisibility(View.GONE);
					showProgress.remove(item.getMessage_sn_ex());
				} else {
					holder.uploadProgress.setVisibility(View.VISIBLE);
					holder.imgUploadProgress.setText(String.valueOf(progressInt
							.intValue())
							+ "%");
				}
			}

			break;
		default:
			// Unknown types show a fixed notice in the text view.
			holder.tv_msg_content.setText("此版本暂不支持");
			holder.tv_msg_content.setVisibility(View.VISIBLE);
			holder.imgLayout.setVisibility(View.GONE);
			holder.audio_view.setVisibility(View.GONE);
			holder.redEnv_layout.setVisibility(View.GONE);
			break;
		}

		// The avatar is requested only when the trimmed avatar URL and its AvatarUrl form are both
		// non-empty.
		if (null != this.sender) {
			// 用户头像
			if (!TextUtils.isEmpty(this.sender.get_pic_for_user_avatar().trim())) {
				sessionAvatar = this.sender.get_pic_for_user_avatar().trim();
				sessionAvatar = CharHelper.AvatarUrl(context, sessionAvatar);
				if (!TextUtils.isEmpty(sessionAvatar)) {
					imageLoader.displayImage(sessionAvatar,
							holder.iv_sender_avatar, options,
							animateFirstListener);
				}
			}

			holder.tv_sender_name.setText(this.sender
					.get_nickname_convert_symbol());

			// Level appears as "Lv:" plus the level, e.g. "Lv:12".
			holder.tv_game_level.setText("Lv:" + this.sender.getGame_level());
			holder.tv_game_level.setVisibility(View.VISIBLE);

		}
		// 显示发送时间
		if (fShowTimes.containsKey(item.getMessage_sn_ex())
				|| showTimes.containsValue(item.getMessage_sn_ex())) {
			// A row shows its time when it opened a list given to initShowTimes (fShowTimes key)
			// or was stamped for a distinct time string (showTimes value).
			holder.tv_msg_time.setText(ServerTimeHelper.changeChatTime(item
					.getMessage_send_time()));
			holder.tv_msg_time.setVisibility(View.VISIBLE);
		} else {
			holder.tv_msg_time.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 消息类型
	 */
	@Override
	public int getViewTypeCount() {
		// Must exceed every value getItemViewType returns, which here is 0 or 1.
		return 3;
	}

	/**
	 * Sets the static placeholder id and picture width, and builds picture options: the theme's
	 * default chat image for loading, empty and failed loads, memory and disk caching, a view
	 * reset before loading so a recycled row does not show an old picture, EXIF orientation,
	 * RGB_565 at half the memory of ARGB_8888, and exact scaling.
	 */
	protected void initImageLoadOptions() {
		resId = ResourceUtils.getResId(context, "drawable",
				"weme_comm_default_head_big");

		options = ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT);

		int resourceId = Utils.getAttributeResourceId(
				context,
				ResourceUtils.getResId(context, "attr",
						"wemeSessionChatImageDefault"));

		imgContentOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(resourceId).showImageForEmptyUri(resourceId)
				.showImageOnFail(resourceId)
				.displayer(new SimpleBitmapDisplayer()).cacheInMemory(true)
				.cacheOnDisk(true).resetViewBeforeLoading(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		pic_width = PhoneHelper.screenDpToPx(context, 150);
		mChatHolderImageLoadingListener.setNeedScale(true);

	}

	/**
	 * 初始化显示时间
	 * 
	 * @param list
	 */
	public synchronized void initShowTimes(List list) {
		// The first message always gets stamped in both maps. Each later message is stamped when
		// its formatted time is new and either it was sent less than 5 minutes before the current
		// server time, or at least 5 minutes after the last stamped one. Example with server time
		// 10:00: 09:00 stamped as first, 09:03 skipped, 09:06 stamped, 09:57 stamped as recent.
		if (list != null && list.size() > 0) {
			SessionMessageBean cb = null;
			SessionMessageBean cb1 = (SessionMessageBean) list.get(0);
			long lastTime = ServerTimeHelper.getInstance(context)
					.getServerTimeInMillis();
			showTimes.put(
					ServerTimeHelper.changeChatTime(cb1.getMessage_send_time()),
					cb1.getMessage_sn_ex());
			fShowTimes.put(cb1.getMessage_sn_ex(), ServerTimeHelper
					.changeChatTime(cb1.getMessage_send_time()));
			long msgTime = cb1.getMessage_send_time();
			final int size = list.size();
			for (int i = 1; i < size; i++) {
				cb = (SessionMessageBean) list.get(i);
				// Recent messages are compared only by their time text; msgTime advances so the
				// gap test that follows measures from them.
				if (lastTime - cb.getMessage_send_time() < TIME_DIVIDER) {// 小于5分钟
					if (!showTimes.containsKey(ServerTimeHelper
							.changeChatTime(cb.getMessage_send_time()))) {
						showTimes.put(ServerTimeHelper.changeChatTime(cb
								.getMessage_send_time()), cb
								.getMessage_sn_ex());
						msgTime = cb.getMessage_send_time();
					}
				} else {// 大于5分钟
					// Older messages need at least TIME_DIVIDER after the last stamped send time,
					// so this test only stamps when times grow along the list.
					if (cb.getMessage_send_time() - msgTime >= TIME_DIVIDER) {
						if (!showTimes.containsKey(ServerTimeHelper
								.changeChatTime(cb.getMessage_send_time()))) {
							showTimes.put(ServerTimeHelper.changeChatTime(cb
									.getMessage_send_time()), cb
									.getMessage_sn_ex());
							msgTime = cb.getMessage_send_time();
						}

					}

				}
			}

		}

	}

	/**
	 * Chosen for speaker playback: puts the mode back to normal; does nothing after
	 * destoryAudioManager.
	 */
	public void pauseAudioManager() {

		if (mAudioManager != null) {
			mAudioManager.setMode(AudioManager.MODE_NORMAL /*
															 * 当该应用设置为正常时
															 */);
			;
		}

	}

	/**
	 * 开启声音管理器播放语音
	 */
	public void resumeAudioManager() {
		// Chosen for earpiece playback: sets the call-style mode, MODE_IN_CALL below API 11 where
		// MODE_IN_COMMUNICATION does not exist.
		if (mAudioManager != null) {
			if (Build.VERSION.SDK_INT < 11) {
				mAudioManager.setMode(AudioManager.MODE_IN_CALL);
			} else {
				mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		}

	}

	/**
	 * Same mode switch as resumeAudioManager but without the null check, so it must not run after
	 * destoryAudioManager.
	 */
	public void setAudioInCall() {
		if (Build.VERSION.SDK_INT < 11) {
			mAudioManager.setMode(AudioManager.MODE_IN_CALL);
		} else {
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
	}

	/**
	 * 恢复声音
	 */
	public void setAudioNormal() {
		// Like pauseAudioManager without the null check; call only while the manager exists.
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
	}

	/**
	 * 设置发送者并显示
	 * 
	 * @param messages
	 * @param users
	 */
	public void setData(List messages, HashMap users) {
		// Replaces the sender map wholesale, then keeps the existing timestamp marks while adding
		// those of the new list.
		this.mSenderUsers = users;
		setData(messages, false);
	}

	/**
	 * 显示指定聊天内容
	 * 
	 * @param messages
	 *            聊天内容
	 * @param clear
	 *            是否清除
	 */
	public void setData(List messages, boolean clear) {
		// With clear the old marks go first, otherwise marks keyed by sn_ex from earlier lists
		// stay. Neither setData variant calls notifyDataSetChanged.
		this.messages = messages;
		if (clear) {
			showTimes.clear();
			fShowTimes.clear();
		}
		initShowTimes(this.messages);
	}

	/**
	 * Swaps the list without recomputing timestamps, so only marks already stored apply to it.
	 */
	public void setMessages(List messages) {
		this.messages = messages;
	}

	/**
	 * 设置界面头像长按监听
	 * 
	 * @param onAvatarLongClickListener
	 */
	public void setOnAvatarLongClickListener(
			OnAvatarLongClickListener onAvatarLongClickListener) {
		this.onAvatarLongClickListener = onAvatarLongClickListener;
	}

	/**
	 * 设置失败点击监听
	 * 
	 * @param onDisplayFailedClickListener
	 */
	public void setOnDisplayFailedClickListener(
			OnDisplayFailedClickListener onDisplayFailedClickListener) {
		this.onDisplayFailedClickListener = onDisplayFailedClickListener;
	}

	/**
	 * Clips a bitmap to a rounded rectangle: the rounded shape is drawn first, then SRC_IN keeps
	 * only the bitmap pixels inside it. The output is height wide and width high, the region drawn
	 * is the width-by-width square at the top left, and the corner radius is width/20 converted
	 * from dp, e.g. 200 px wide gives screenDpToPx(10).
	 */
	public Bitmap toOvalBitmap(Bitmap bitmap) {

		Bitmap output = Bitmap.createBitmap(bitmap.getHeight(),
				bitmap.getWidth(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());
		final RectF rectF = new RectF(rect);
		final int roundPx = PhoneHelper.screenDpToPx(context,
				bitmap.getWidth() / 20);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rectF, paint);
		return output;
	}
	/**
	 * 更新进度条
	 * 
	 * @param sn
	 * @param progress
	 */
	public void updateProgress(final String sn, final int progress) {

		// 0, -1 and 100 always go through; other values only when they are at least a random 0 to
		// 4 above the stored one, which cuts refreshes. Example: stored 40, new 42, a draw of 3
		// skips it, a draw of 1 stores it and refreshes.
		Integer progressZ = (Integer) this.showProgress.get(sn);

		if (progress == 0 || progress == -1 || progress == 100) {
			this.showProgress.put(sn, progress);
			notifyDataSetChanged();
		} else {
			progressZ = progressZ == null ? 0 : progressZ;
			if (progress - progressZ >= new Random().nextInt(5)) {
				this.showProgress.put(sn, progress);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 更改语音播放动画
	 * 
	 * @param iv_audio
	 * @param isplay
	 * @param isRight
	 */
	public void updateVoiceView(ImageView iv_audio, boolean isplay,
			boolean isRight) {
		// isRight picks the own-message drawables; the stopped state is a fixed frame rather than
		// an animation.
		if (isRight) {
			if (isplay) {
				Drawable drawable = iv_audio.getDrawable();
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).stop();
					// Clearing first makes setImageResource load the animation again even when the
					// same resource id is already set, so a fresh AnimationDrawable starts.
					iv_audio.setImageDrawable(null);
				}
				iv_audio.setImageResource(ResourceUtils
						.getResId(
								context,
								"drawable",
								"weme_session_chat_item_voice_animation_right"));

				AnimationDrawable anim = (AnimationDrawable) iv_audio
						.getDrawable();
				anim.start();
			} else {
				iv_audio.setImageResource(ResourceUtils.getResId(context,
						"drawable", "weme_chat_message_voice_my_3"));
			}

		} else {
			if (isplay) {
				Drawable drawable = iv_audio.getDrawable();
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).stop();
					iv_audio.setImageDrawable(null);
				}
				iv_audio.setImageResource(ResourceUtils.getResId(context,
						"drawable",
						"weme_session_chat_item_voice_animation_left"));

				AnimationDrawable anim = (AnimationDrawable) iv_audio
						.getDrawable();
				anim.start();
			} else {
				iv_audio.setImageResource(ResourceUtils.getResId(context,
						"drawable", "weme_chat_message_voice_other_3"));
			}
		}

	}

	/**
	 * 图片全局动画监听器
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Shared by all instances and never cleared here, so each distinct URI fades in once per
		 * process.
		 */
		static final List displayedImages = Collections
				.synchronizedList(new LinkedList());

		protected AnimateFirstDisplayListener() {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener
		 * #onLoadingCancelled(java.lang.String, android.view.View)
		 */
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			LLog.e(TAG, "取消加载图片");
			super.onLoadingCancelled(imageUri, view);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			LLog.e(TAG, "加载图片完成:" + imageUri);
			// Fades in for 500 ms only on the first successful load of a URI; later loads appear
			// at once.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener
		 * #onLoadingFailed
		 * (java.lang.String, android.view.View,
		 * com.nostra13.universalimageloader.core.assist.FailReason)
		 */
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			LLog.e(TAG, "加载图片失败");
			super.onLoadingFailed(imageUri, view, failReason);
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// Before loading, the view gets the static default avatar set by initImageLoadOptions.
			LLog.e(TAG, "加载图片开始");
			((ImageView) view).setImageResource(resId);
			super.onLoadingStarted(imageUri, view);
		}

	}

	/**
	 * 聊天头像长按监听器
	 */
	public interface OnAvatarLongClickListener {

		/**
		 * 头像长按
		 * 
		 * @param beanUserInfoOneItem
		 *            当前用户
		 */
		public void onAvatarLongClick(BeanUserInfoOneItem beanUserInfoOneItem);
	}

	/**
	 * 消息发送失败监听点击
	 */
	public interface OnDisplayFailedClickListener {
		/**
		 * 发送出错点击监听
		 * 
		 * @param v
		 * @param item
		 *            发送消息内容
		 */
		public void onDisplayFailedClick(View v, SessionMessageBean item);
	}

}
