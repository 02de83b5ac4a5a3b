/*
 * Shows the logged-in user's profile and lets the user edit nickname, signature, gender and a
 * bundled avatar in place. onActivityCreated runs setup in order. It reads the profile into
 * d_UserInfo, binds every view from it, builds the progress dialog and registers a local broadcast
 * receiver. The edit button switches between the display and edit layouts; leaving edit mode sends
 * an update through GameClient only if some value changed. The update callback replaces
 * d_UserInfo, saves it and messages mHandler, which closes the progress dialog and redraws the
 * display views.
 */
package com.lorvovia.sdk.change;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.adapter.AutoUserAvatarSelectAdapter;
import com.lorvovia.sdk.change.ativity.headAvatarBean;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.home.BaseMenuFragment;
import com.lorvovia.sdk.home.BaseMenuFragment.ILoadServerDataListener;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.ixtato.doAction.user.ICompleteInfoDo;
import com.ixtato.pojo.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutoUserInfoFragment extends BaseMenuFragment {
	private static final int one = 1;

	/**
	 * Profile shared by every method here; set by getLocalDatas or loadServerData, replaced after
	 * a successful update, and read by all view binding.
	 */
	BeanUserInfoOneItem d_UserInfo;
	Auto_c_my_dialog dialog;
	private View v_userMoodLayout;
	private TextView v_userMood;
	private TextView v_userpropa;
	private TextView v_userLevel;
	private View headphoneBtn;
	CheckBox headphoneCheck;
	private ImageView v_infoEditBtn;

	private View v_userInfoEditLayout;
	private GridView edt_headGrid;
	private ImageView v_userMedal1;
	private ImageView v_userMedal2;
	private ImageView v_userMedal3;
	private ImageView v_userHeadImg;

	private TextView v_userNickName;
	private ImageView v_userSex;
	private TextView v_userCode;
	private TextView v_userexpress;

	EditText edt_userNickName;

	EditText edt_userMood;

	TextView edt_sex_unknow;
	TextView edt_sex_man;
	TextView edt_sex_woman;
	private ListView v_noticeList;

	/**
	 * True while the edit layout is shown; UpdateEditingStatus toggles it and resetFragment clears
	 * it.
	 */
	private boolean isEditing = false;
	private AutoUserAvatarSelectAdapter GridAdapter = null;
	/**
	 * Avatar beans built from the asset file names by loadHeadAvatars and handed to GridAdapter.
	 */
	private List mImageBean = null;
	/**
	 * Bean whose file name matches the stored avatar; stays null when no asset name matches.
	 */
	private headAvatarBean mCurAvatar = null;
	/**
	 * The gender TextView currently marked selected; each gender click handler deselects it before
	 * taking its place, so it must be set before any click.
	 */
	TextView mCurSexView = null;
	/**
	 * Gender code sent on update, using the same values get_gender is compared with: "0" man, "1"
	 * woman, "-1" unknown.
	 */
	String sexStr = "0";

	/**
	 * Spinner shown while an update request is pending; created in initDatas and dismissed by
	 * mHandler on message 101.
	 */
	Dialog progressDialog = null;

	@Override
	protected void loadServerData(ILoadServerDataListener data) {

		d_UserInfo = c_db_help_user_info.user_get_info(getActivity()
				.getApplicationContext(),
				String.valueOf(UserHelper.getUserid(getActivity())));

		super.loadServerData(data);
	}

	/**
	 * init user info layout. 初始化用户信息布局 头文件
	 */
	private void InitUserHeadLayout() {

		v_userHeadImg = (ImageView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_head_img"));
		v_userNickName = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_nickname_tex"));
		v_userSex = (ImageView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_sex_iv"));
		v_userCode = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_usercode_tex"));

		v_userCode.setText(d_UserInfo.get_weme_id());
		v_infoEditBtn = (ImageView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_edit_btn"));
		v_infoEditBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateEditingStatus();

			}
		});

	}

	/**
	 * init userinfo editting layout. 初始化用户编辑信息布局 修改信息
	 */
	private void InitUserInfoEditingLayout() {
		v_userInfoEditLayout = getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_layout"));
		v_userInfoEditLayout.setVisibility(View.GONE);
		edt_headGrid = (GridView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_avatar_gridView"));
		edt_userNickName = (EditText) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_nickname_edt"));
		edt_userMood = (EditText) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_mood_edt"));
		edt_sex_unknow = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_sex_unknow"));
		edt_sex_man = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_sex_man"));
		edt_sex_woman = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_editing_sex_woman"));

		// 初始化控件
		edt_userNickName.setText(CharHelper.convertSymbol(d_UserInfo
				.get_nickname()));
		edt_userMood.setText(CharHelper.convertSymbol(d_UserInfo
				.getSignature()));
		// 限制输入字符的长度
		edt_userNickName.addTextChangedListener(new TextWatcher() {
			// The limit is counted in chars, so a character outside the Basic Multilingual Plane
			// uses two of the twelve.
			private static final int MAX_NICKNAME_LENGTH = 12;
			private CharSequence cnt_nickname;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text so afterTextChanged can check its length.
				this.cnt_nickname = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int selectionStart = edt_userNickName.getSelectionStart();
				if (cnt_nickname != null
						&& cnt_nickname.length() >= MAX_NICKNAME_LENGTH) {
					// Removes everything from index 12 up to the cursor. For example, with 14
					// characters and the cursor at 14, delete(12, 14) leaves 12. The delete
					// changes the text again, so the watcher runs once more on the shortened text.
					s.delete(MAX_NICKNAME_LENGTH,
							Math.max(MAX_NICKNAME_LENGTH, selectionStart));
					WindowHelper.showTips(getActivity(), "昵称最长为12位");
				}
			}
		});
		edt_userMood.addTextChangedListener(new TextWatcher() {
			private static final int MAX_MOOD_LENGTH = 120;
			private CharSequence cnt_mood;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				this.cnt_mood = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same trimming as the nickname watcher, with a limit of 120 chars.
				int selectionStart = edt_userMood.getSelectionStart();
				if (cnt_mood != null && cnt_mood.length() >= MAX_MOOD_LENGTH) {
					s.delete(MAX_MOOD_LENGTH,
							Math.max(MAX_MOOD_LENGTH, selectionStart));
					WindowHelper.showTips(getActivity(), "签名最长为120位");
				}
			}
		});

		// Must run before the adapter is built, since it fills mImageBean and mCurAvatar, which
		// the constructor receives.
		loadHeadAvatars();
		GridAdapter = new AutoUserAvatarSelectAdapter(getActivity(), mImageBean,
				mCurAvatar);
		edt_headGrid.setAdapter(GridAdapter);

		edt_sex_unknow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each gender handler selects its own view, clears the old one and records its
				// code in sexStr.
				edt_sex_unknow.setSelected(true);
				mCurSexView.setSelected(false);
				mCurSexView = edt_sex_unknow;
				sexStr = "-1";

			}
		});

		edt_sex_man.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edt_sex_man.setSelected(true);
				mCurSexView.setSelected(false);
				mCurSexView = edt_sex_man;
				sexStr = "0";

			}
		});

		edt_sex_woman.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edt_sex_woman.setSelected(true);
				mCurSexView.setSelected(false);
				mCurSexView = edt_sex_woman;
				sexStr = "1";

			}
		});

		// The form always starts in display mode; UpdateUserSexView, called later in initView,
		// sets the initial gender selection.
		isEditing = false;
	}

	/**
	 * init notice list view. 初始化用户消息列表
	 */
	private void InitUserInfoNoticeListView() {
		v_noticeList = (ListView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_notice_listview"));

	}

	/**
	 * init other user infos layout.
	 */
	private void InitUserInfoOthersLayout() {
		v_userMoodLayout = getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_mood_layout"));
		v_userMoodLayout.setVisibility(View.VISIBLE);
		v_userMood = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_mood_tex"));
		v_userMood.setText(d_UserInfo.get_signature());
		v_userpropa = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_user_propaganda_text"));
		v_userpropa.setText(d_UserInfo.get_weme_no());
		v_userLevel = (TextView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_level_tex"));
		v_userLevel.setText(d_UserInfo.getGame_level());
	}

	/**
	 * init headphone ui.
	 */
	private void InitUserInfoheadphoneLayout() {
		// The whole row is clickable and toggles the checkbox, which carries the real logic.
		headphoneBtn = getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_notice_push_layout"));
		headphoneCheck = (CheckBox) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"id_userinfo_notice_push_check"));
		headphoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				headphoneCheck.setChecked(!headphoneCheck.isChecked());
			}
		});
		headphoneCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Stores the checkbox state under "is_headphone_sound" each time it
						// changes.
						if (isChecked) {
							PreferencesUtils.setBoolean(getActivity(),
									"is_headphone_sound", true);
						} else {
							PreferencesUtils.setBoolean(getActivity(),
									"is_headphone_sound", false);
						}

					}
				});
		// The listener is attached first, so this initial setChecked writes the preference when
		// the headphone state differs from the checkbox's current state.
		headphoneCheck.setChecked(PhoneHelper.isHeadphone(getActivity()));
	}

	/**
	 * update user info editing status, when click editing button.
	 */
	final void UpdateEditingStatus() {
		// Entering edit mode swaps the layouts and shows the "right" icon. Leaving it submits
		// first, then restores the display layout and the "edit" icon.
		if (isEditing == false) {
			v_userMoodLayout.setVisibility(View.GONE);
			v_userInfoEditLayout.setVisibility(View.VISIBLE);
			isEditing = true;
			v_infoEditBtn.setImageResource(ResourceUtils.getResId(
					getActivity(), "drawable", "right"));
		} else {
			// Runs before the layouts swap back; the request completes asynchronously and setData
			// redraws the display later through mHandler.
			comfirmEditingUserInfo();
			v_userMoodLayout.setVisibility(View.VISIBLE);
			v_userInfoEditLayout.setVisibility(View.GONE);
			isEditing = false;
			v_infoEditBtn.setImageResource(ResourceUtils.getResId(
					getActivity(), "drawable", "edit"));
		}
	}

	/**
	 * update user sex view by server data.
	 */
	private void UpdateUserSexView() {
		if ("0".equals(d_UserInfo.get_gender())) {
			v_userSex.setVisibility(View.VISIBLE);
			edt_sex_unknow.setSelected(false);
			edt_sex_man.setSelected(true);
			edt_sex_woman.setSelected(false);
			v_userSex.setImageResource(ResourceUtils.getResId(getActivity(),
					"drawable", "nan"));
			mCurSexView = edt_sex_man;
			sexStr = "0";
		} else if ("1".equals(d_UserInfo.get_gender())) {
			v_userSex.setVisibility(View.VISIBLE);
			edt_sex_unknow.setSelected(false);
			edt_sex_man.setSelected(false);
			edt_sex_woman.setSelected(true);
			v_userSex.setImageResource(ResourceUtils.getResId(getActivity(),
					"drawable", "nu"));
			mCurSexView = edt_sex_woman;
			sexStr = "1";
		} else {
			v_userSex.setVisibility(View.INVISIBLE);
			edt_sex_unknow.setSelected(true);
			edt_sex_man.setSelected(false);
			edt_sex_woman.setSelected(false);
			mCurSexView = edt_sex_unknow;
			sexStr = "-1";
		}
	}

	private void comfirmEditingUserInfo() {
		// Nickname and signature are trimmed before comparing, so input that differs only by
		// leading or trailing spaces counts as unchanged.
		String tmpNickName = edt_userNickName.getText().toString().trim();
		String tmpUserMood = edt_userMood.getText().toString().trim();
		// GetHeadAvatar is dereferenced directly, so the adapter must return a bean here.
		String tmpget_pic_for_user_avatar = GridAdapter.GetHeadAvatar()
				.getmPicName();

		// A request is sent only when at least one of nickname, avatar, signature or gender
		// differs from the stored values. equals() is called on the stored nickname and avatar,
		// so those two must be non-null.
		if (!(d_UserInfo.get_nickname().equals(tmpNickName)
				&& d_UserInfo.get_pic_for_user_avatar().equals(
						tmpget_pic_for_user_avatar)
				&& tmpUserMood.equals(d_UserInfo.get_signature()) && sexStr
					.equals(d_UserInfo.get_gender()))) {

			// The spinner stays up until the callback posts message 101.
			progressDialog.show();
			GameClient client = GameClient.getInstance();
			final Activity activity = getActivity();

			// The callback is registered before updateUserInfo is called, so it is in place when
			// the result arrives.
			client.callBack_UpdateUserInfo(new ICompleteInfoDo() {

				@Override
				public void doCompleteInfo(int nickNameLen) {
					// Rebuilds the profile from the user object GameClient now holds, not from the
					// submitted values, then saves it for login and in the user cache.
					BeanSimpleUser b_user = User.UserToBeanSimpleUser(GameClient
							.getInstance().getUser());

					LLog.i("user", b_user.toString());

					UserHelper.saveLoginSuccess(activity, b_user);
					BeanUserInfoOneItem userinfo  = b_user.toUserInfoOneItem();
					d_UserInfo = userinfo;
					CacheUserInfoListHelper.getInstance().updateUserInfo(activity, userinfo);

					// View updates go through mHandler, which runs on the thread that created this
					// fragment, instead of being made inside the callback.
					mHandler.sendEmptyMessage(101);

					// Lets other screens listening for "WEME_UPDATE_USER_INFO" reload; this
					// fragment's own receiver is registered for the same action.
					LocalBroadcastManager.getInstance(activity).sendBroadcast(
							new Intent("WEME_UPDATE_USER_INFO"));
				}

			});

			client.updateUserInfo(tmpNickName, sexStr, null, null, null,
					tmpget_pic_for_user_avatar, tmpUserMood);
		}

	}

	private void exitLogin() {
	}

	/*
	 * 初始化本地缓存显示的用户信息，本地没有时取当前登录用户
	 */
	private void getLocalDatas() {
		d_UserInfo = c_db_help_user_info.user_get_info(getActivity()
				.getApplicationContext(),
				String.valueOf(UserHelper.getUserid(getActivity())));

		if (d_UserInfo == null) {

			d_UserInfo = UserHelper.getUser(getActivity()).toUserInfoOneItem();
		}

	}

	/**
	 * The order matters: data before views because every Init method reads d_UserInfo, and the
	 * spinner before setData.
	 */
	private void init() {
		getLocalDatas();
		initView();
		initDatas();
		setData();
	}

	private void initDatas() {
		progressDialog = Auto_c_my_dialog.getWeakSpinnerDialog(getActivity());
	}

	/**
	 * 初始化接收更新广播的接收器
	 */
	private void initReceiver() {

		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it;
		// onDestroy removes it.
		IntentFilter intentfilter = new IntentFilter(
				"WEME_UPDATE_USER_INFO");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reveiver,
				intentfilter);
	}

	/**
	 * UpdateUserSexView comes last because it touches views bound by both InitUserHeadLayout and
	 * InitUserInfoEditingLayout.
	 */
	private void initView() {
		InitUserHeadLayout();
		InitUserInfoEditingLayout();
		InitUserInfoNoticeListView();
		InitUserInfoheadphoneLayout();
		InitUserInfoOthersLayout();

		UpdateUserSexView();

	}

	/*
	 * 获取头像列表
	 */
	private void loadHeadAvatars() {
		// 加载数据
		mImageBean = new ArrayList();

		try {
			String[] path = getActivity().getAssets().list("image");
			for (int i = 0; i < path.length; i++) {
				headAvatarBean mhead = new headAvatarBean(path[i]);
				mhead.setmIsSelect(false);
				// Matching is by exact file name against the stored avatar name. If several names
				// match, the last one becomes mCurAvatar.
				if (path[i].equals(d_UserInfo.get_pic_for_user_avatar())) {
					mhead.setmIsSelect(true);
					mCurAvatar = mhead;
				}
				mImageBean.add(mhead);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Redraws the display views from d_UserInfo; it runs at start-up and again after every
	 * successful update.
	 */
	final void setData() {
		// set head img
		String mHeadUrl = CharHelper.AvatarUrl(getActivity(),
				d_UserInfo.get_pic_for_user_avatar());

		ImageLoader
				.getInstance()
				.displayImage(mHeadUrl, v_userHeadImg,
						ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));
		// set nickname
		v_userNickName.setText(d_UserInfo.get_nickname());
		// set sex
		if ("0".equals(d_UserInfo.get_gender())) {
			v_userSex.setVisibility(View.VISIBLE);
			v_userSex.setImageResource(ResourceUtils.getResId(getActivity(),
					"drawable", "nan"));
		} else if ("1".equals(d_UserInfo.get_gender())) {
			v_userSex.setVisibility(View.VISIBLE);
			v_userSex.setImageResource(ResourceUtils.getResId(getActivity(),
					"drawable", "nu"));
		} else {
			v_userSex.setVisibility(View.INVISIBLE);
		}
		// set user mood
		v_userMood.setText(d_UserInfo.get_signature());

		v_userpropa.setText(d_UserInfo.get_weme_no());

		// set user level
		v_userLevel.setText(d_UserInfo.getGame_level());

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// The receiver is registered after the views and data have been set up. super comes
		// last, as in ContactFragment: it tells the home screen the page is ready (a page-index
		// jump then selects it, which resets these views).
		init();
		initReceiver();
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		// The lifecycle overrides below print their own name to standard output and then delegate
		// to the base class.
		System.out
				.println("onAttachonAttachonAttachonAttachonAttachonAttachonAttach");
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is looked up by name at run time; attachToRoot is false because the fragment
		// manager adds the returned view itself.
		return inflater.inflate(
				ResourceUtils.getResId(getActivity(), "layout",
						"autouserinfofragment"), container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		if (reveiver != null)
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
					reveiver);
	}

	@Override
	public void onDestroyView() {
		System.out
				.println("onDestroyViewonDestroyViewonDestroyViewonDestroyViewonDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		System.out
				.println("onDetachonDetachonDetachonDetachonDetachonDetachonDetachonDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		System.out
				.println("onPauseonPauseonPauseonPauseonPauseonPauseonPauseonPauseonPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		System.out
				.println("onResumeonResumeonResumeonResumeonResumeonResumeonResumeonResume");
		super.onResume();

	}

	@Override
	public void onSelected() {
		// Re-reads the headphone state when the page is selected. The null checks cover calls made
		// before the views are bound or while the fragment has no activity. A change here also
		// updates the stored preference through the checkbox listener.
		if (headphoneCheck != null && getActivity() != null)
			headphoneCheck.setChecked(PhoneHelper.isHeadphone(getActivity()));
	}

	@Override
	public void onStop() {
		System.out
				.println("onStoponStoponStoponStoponStoponStoponStoponStoponStop");
		super.onStop();
	}

	/**
	 * Returns to display mode without calling comfirmEditingUserInfo, so any unsaved edits are not
	 * sent.
	 */
	public void resetFragment() {
		v_userMoodLayout.setVisibility(View.VISIBLE);
		v_userInfoEditLayout.setVisibility(View.GONE);
		isEditing = false;
		v_infoEditBtn.setImageResource(ResourceUtils.getResId(getActivity(),
				"drawable", "edit"));
	}

	// BroadcastReceiver
	private BroadcastReceiver reveiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

		}

	};

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 101 is the only code posted, by the update callback; other codes are ignored.
			switch (msg.what) {
			case 101:
				progressDialog.dismiss();
				setData();
				break;
			default:
				break;

			}
		}
	};

	/**
	 * Builds the long-press style dialog once and reuses it while dialog is non-null. Either
	 * item's click sets dialog to null, so the next call builds a fresh one.
	 */
	private void showSelectDialog() {

		int layoutId = ResourceUtils.getResId(getActivity(), "layout", "weme_comm_item_long_press_dialog");

		if (null == dialog) {

			dialog = new Auto_c_my_dialog(getActivity(), layoutId);
			dialog.set_show_in_middle();
		}

		int resourceId = ResourceUtils.getResId(getActivity(), "id",
		"weme_ll_comm_copy_txt_item");

		LinearLayout llEnterCopyItem = (LinearLayout) dialog.findViewById(resourceId);
		TextView tvCopy = (TextView) dialog.findViewById(ResourceUtils.getResId(getActivity(),
				"id", "weme_tv_comm_copy_txt"));
		// Both texts are set from string resources looked up by name, which reuses the generic
		// copy/delete rows as account actions.
		tvCopy.setText(ResourceUtils.getResId(
				getActivity(), "string", "weme_switch_account"));

		resourceId = ResourceUtils.getResId(getActivity(), "id", "weme_ll_comm_delete_reply_item");

		LinearLayout llDeleteLayout = (LinearLayout) dialog.findViewById(resourceId);
		TextView tvDelete = (TextView) dialog.findViewById(ResourceUtils.getResId(getActivity(),
				"id", "weme_tv_comm_delete_txt"));
		tvDelete.setText(ResourceUtils.getResId(
				getActivity(), "string", "weme_exit_long"));
		LinearLayout llReportLayout = (LinearLayout) dialog.findViewById(ResourceUtils.getResId(getActivity(),
				"id", "weme_ll_comm_report_reply_item"));
		llReportLayout.setVisibility(View.GONE);

		llDeleteLayout.setVisibility(View.VISIBLE);
		llEnterCopyItem.setVisibility(View.VISIBLE);

		// The second row is hidden when the current game id equals the id returned by
		// getGameIdByOld.
		if (UserHelper.getGameId(getActivity()).equals(
				UserHelper.getGameIdByOld(getActivity()))) {
			llDeleteLayout.setVisibility(View.GONE);

		}

		llEnterCopyItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;

			}
		});

		llDeleteLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitLogin();
				dialog.dismiss();
				dialog = null;

			}
		});

		// Shows the dialog only if it is not already on screen, so repeated calls do not show it
		// twice.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

}
