/*
 * Shows a user's card and toggles the follow state. The constructor sets the window and the layout
 * and fills every view at once, so the dialog is ready to show as soon as it is built. The
 * relation comes from the bean when it is a BeanFriend and otherwise starts as no relation. follow
 * chooses cancel or add from that relation. On success it stores the server's new relation, saves
 * it for a BeanFriend, relabels the button and sends WEME_FRIEND_UPDATE locally.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.HttpSimpleAsyncCallback;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户名片：头像、昵称、性别、等级、人气、玩家码和签名，下方一个关注按钮。已关注（关系 2 或 3）时按钮取消关注，否则关注。
 * A change is saved for the friend and announced with WEME_FRIEND_UPDATE, as the user lists do.
 * On the user's own card the button is hidden.
 */
public class autoAddFriendDialog extends Dialog {

	private Context mContext;
	private BeanUserInfoOneItem mUser;
	/**
	 * Only a BeanFriend carries a relation; for any other user the card starts as not followed, so
	 * the button offers to follow.
	 */
	private int relation = BeanFriend.RELATION_NO;
	private Button btn_follow;

	public autoAddFriendDialog(Context context, BeanUserInfoOneItem user) {
		super(context, ResourceUtils.getResId(context, "style", "MyDialogStyle"));
		this.mContext = context;
		this.mUser = user;
		if (user instanceof BeanFriend) {
			relation = ((BeanFriend) user).getRelationFlag();
		}
		getWindow().setGravity(Gravity.CENTER);
		setContentView(ResourceUtils.getResId(mContext, "layout", "auto_addfrienddialog"));
		initView();
	}

	private void initView() {
		ImageLoader.getInstance().displayImage(
				CharHelper.AvatarUrl(mContext, mUser.get_pic_for_user_avatar()),
				(ImageView) findViewById(ResourceUtils.getResId(mContext, "id",
						"id_friendcard_head_img")), ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));
		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_friendcard_nickname_tex"))).setText(mUser.get_nickname());

		// Gender "0" is male and "1" female; anything else shows no icon.
		ImageView sexImg = (ImageView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_friendcard_sex_iv"));
		if ("0".equals(mUser.get_gender())) {
			sexImg.setVisibility(View.VISIBLE);
			sexImg.setImageResource(ResourceUtils.getResId(mContext, "drawable", "nan"));
		} else if ("1".equals(mUser.get_gender())) {
			sexImg.setVisibility(View.VISIBLE);
			sexImg.setImageResource(ResourceUtils.getResId(mContext, "drawable", "nu"));
		} else {
			sexImg.setVisibility(View.INVISIBLE);
		}

		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_friendcard_level_tex"))).setText("Lv:" + emptyIfNull(mUser.getGame_level()));
		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_friendcard_pop_tex"))).setText("人气:" + emptyIfNull(mUser.get_weme_no()));
		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_friendcard_usercode_tex"))).setText("玩家码:" + emptyIfNull(mUser.get_weme_id()));
		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_friendcard_mood_tex"))).setText(emptyIfNull(mUser.get_signature()));

		findViewById(ResourceUtils.getResId(mContext, "id", "id_friendcard_close_iv"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

		btn_follow = (Button) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_friendcard_follow_btn"));
		// Only the button's visibility changes; its label and listener are still set below.
		if (UserHelper.getUserid(mContext).equals(mUser.get_userid())) {
			btn_follow.setVisibility(View.GONE);
		}
		refreshFollowButton();
		btn_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				follow();
			}
		});
	}

	private static String emptyIfNull(String s) {
		// Turns both null and "" into "", so a label never shows the word null.
		return TextUtils.isEmpty(s) ? "" : s;
	}

	private boolean isFollowing() {
		// Followed one way and followed both ways both count as following; any other relation, the
		// default included, offers to follow.
		return relation == BeanFriend.RELATION_FOLLOW || relation == BeanFriend.RELATION_FRIEND;
	}

	void refreshFollowButton() {
		btn_follow.setText(isFollowing() ? "取消关注" : "关注");
	}

	/**
	 * Both accounts are numbers, as the other follow buttons send them.
	 */
	void follow() {
		// Integer.valueOf throws NumberFormatException for a non-numeric account, before any
		// request is sent.
		int myAccount = Integer.valueOf(UserHelper.getWemeAccount(mContext));
		int friendAccount = Integer.valueOf(mUser.getWemeAccount());
		// Captured before the request because onSuccess overwrites relation, and the messages must
		// match the action that was actually sent.
		final boolean isCancel = isFollowing();
		HttpSimpleAsyncCallback callback = new HttpSimpleAsyncCallback(mContext, true) {
			@Override
			public void onFailure(Object[] params) {
				super.onFailure(params);
				// On failure the relation stays as it was, so the button keeps its label.
				WindowHelper.showTips(mContext, isCancel ? "取消关注失败" : "关注失败");
			}

			@Override
			public void onSuccess(Object[] params) {
				super.onSuccess(params);
				// params[0] is the new relation: 2 after a follow, 0 after a cancel.
				relation = (Integer) params[0];
				// Only a BeanFriend is updated and saved; for any other bean the new relation
				// lives only in this dialog.
				if (mUser instanceof BeanFriend) {
					((BeanFriend) mUser).setRelationFlag(relation);
					FriendDao.saveToDB(mContext, UserHelper.getUserid(mContext), (BeanFriend) mUser);
				}
				refreshFollowButton();
				WindowHelper.showTips(mContext, isCancel ? "已取消关注" : "关注成功");
				// Sent through LocalBroadcastManager, so only receivers registered there see it;
				// it carries the user id and the new relation.
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						new Intent("WEME_FRIEND_UPDATE").putExtra("userid", mUser.get_userid())
								.putExtra("relation", relation));
			}
		};
		// The same callback serves both requests: cancelAttent when already following, addFriends
		// otherwise.
		if (isCancel) {
			HttpClientEx.cancelAttent(mContext, myAccount, friendAccount, callback);
		} else {
			HttpClientEx.addFriends(mContext, myAccount, friendAccount, callback);
		}
	}
}
