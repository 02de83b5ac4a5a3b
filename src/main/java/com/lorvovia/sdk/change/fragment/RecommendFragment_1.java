/*
 * Shows a short list of recommended users in a ListView whose footer also works as a refresh
 * button. onCreateView builds the list and footer, and onActivityCreated seeds the shared
 * userInfos list from ids saved in preferences and the user database. The first pre-draw pass then
 * calls initView, which works out how many rows fit in the measured list height and passes that
 * count to refresh. refresh trims the list and sizes the footer, or calls requestRecommend when
 * the list is empty; a footer click or a local broadcast also calls requestRecommend. The adapter
 * is built over userInfos, and refresh calls notifyDataSetChanged after changing that list.
 */
package com.lorvovia.sdk.change.fragment;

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
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.home.UserInfoAdapter;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.ixtato.GameClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFragment_1 extends BaseFragment {

	private static final String TAG = RecommendFragment_1.class.getSimpleName();

	private boolean isRequest;
	private UserInfoAdapter mAdapter;
	/**
	 * Usable list height: the measured ListView height minus the wemeDefaultRadius dimension. It
	 * is set in initView, and refresh uses it to size the footer.
	 */
	private int mHeight;

	private int itemHeight;
	/**
	 * Raw list holding BeanFriend entries, filled from the database or from a server response and
	 * handed to the adapter; ClearAllSelected casts its entries to BeanFriend.
	 */
	List userInfos = new ArrayList(); 
	private View mFooterView;
	private int mFooterViewHeight;
	private ListView mList;
	private View refreshLabel;
	private View refreshProgress;
	/**
	 * Most rows kept from a server response. It is 0 until initView sets it to 4.
	 */
	int requestNum;
	private boolean isDefaultAttentStyle = false;

	/**
	 * Refetches recommendations when the "ADDFRDACT_UPDATERECOMMEND" local broadcast arrives; it
	 * is registered in onActivityCreated and unregistered in onDestroyView.
	 */
	private BroadcastReceiver mUpdateRecommend = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ADDFRDACT_UPDATERECOMMEND")) {
				requestRecommend();
			}
		}
	};

	View mBottomView = null;

	// 初始化
	final void initView() {
		LLog.i("RecommendFragment", "initView");
		itemHeight = getResources().getDimensionPixelSize(
				ResourceUtils.getResId(getActivity(), "dimen",
						"wemeNewFriendsSpecialItemHeight"));
		// 高度
		mHeight = mList.getHeight()
				- getResources().getDimensionPixelSize(
						ResourceUtils.getResId(getActivity(), "dimen",
								"wemeDefaultRadius"));

		// Whole rows that fit, dropping the last one unless at least 60% of a row is left over;
		// for example mHeight 500 and itemHeight 120 give c 4 and r 20, and 20 < 72, so c becomes
		// 3.
		int c = mHeight / itemHeight;
		int r = mHeight % itemHeight;
		if (r < 0.6f * itemHeight)
			c -= 1;
		// The limit for server responses is fixed at 4 and does not depend on c.
		requestNum = 4;
		refresh(c);

	}

	// 刷新
	final void refresh(int num) {
		int size = userInfos.size();
		LLog.d("RecommendFragment", "size:" + size);
		if (size > 0) {

			// Fewer entries than rows: nothing is trimmed and the footer takes one full row
			// height.
			if (num > size) {
				mFooterViewHeight = itemHeight;
			} else {
				// 规格化 尾巴
				mFooterViewHeight = mHeight
						- (itemHeight + PhoneHelper.screenDpToPx(
								getActivity(), 0.3f)) * num;
				// The height left below num rows becomes the footer, with each row counted as
				// itemHeight plus a 0.3dp divider, capped at one row; e.g. mHeight 500, itemHeight
				// 120, a 1px divider and num 3 give 500 - 363 = 137, capped to 120.
				mFooterViewHeight = Math.min(mFooterViewHeight, itemHeight);
				// Clearing the subList view removes entries num..size-1 from userInfos itself, so
				// exactly num rows remain.
				userInfos.subList(num, size).clear();
			}
			
			// The footer was inflated without a parent, so it may have no layout params yet; in
			// that case AbsListView.LayoutParams, the type ListView uses for its rows, are
			// created.
			if (mFooterView.getLayoutParams() != null) 
			{
				mFooterView.getLayoutParams().height = mFooterViewHeight;
				mFooterView.requestLayout();
			}
			else {
				AbsListView.LayoutParams lpTemp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, mFooterViewHeight);
				mFooterView.setLayoutParams(lpTemp);
			}
			
			mAdapter.notifyDataSetChanged();
		} else {
			// With nothing to show, a fetch starts; its response calls refresh again with
			// requestNum.
			requestRecommend();
		}

	}

	// 请求推荐
	final void requestRecommend() {
		// The footer stays disabled until the response arrives.
		showProgress(true);
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mid", 135);
		paramsMap.put("gameId", GameClient.getInstance().getGAME_ID());
		paramsMap.put("userId",
				UserHelper.getWemeAccount(getActivity()));

		HttpClientEx.myhcPost(
				GameClient.getInstance().getURL(),
				paramsMap, new IHttpClientPost() {

					@Override
					public void hcpoError(String error) {
						// Hiding the spinner also re-enables the footer, so the user can tap it to
						// retry.
						WindowHelper.showTips(getActivity(), "请求失败");
						showProgress(false);

					}

					@Override
					public void hcpoOk(String restxt) {

						// The fragment may be detached by the time the response arrives; all UI
						// work is skipped then.
						if (getActivity() == null)
							return;
						showProgress(false);

						try {
							JSONObject jsonObj = new JSONObject(restxt);
							JSONArray Friendarray = jsonObj.getJSONArray("list");

							List<BeanUserInfoOneItem> userTempInfos = new ArrayList<BeanUserInfoOneItem>();
							for (int i = 0; i < Friendarray.length(); i++) {
								JSONObject friendjson = Friendarray
										.getJSONObject(i);
								// The entry whose mac equals the current user's id is left out.
								if (friendjson.getString("mac").equals(
										UserHelper.getUserid(getActivity())))
									continue;
								BeanFriend lsi = new BeanFriend();
								lsi.set_nickname(friendjson
										.getString("nickName"));    ///昵称  
								lsi.set_userid(friendjson.getString("mac")); ///id 
								lsi.set_pic_for_user_avatar(friendjson.getString("avatarImg")); ///头像
								lsi.setWemeAccount(friendjson
										.getString("id"));
								lsi.set_weme_no(friendjson.getString("pop"));///人气
								lsi.setGame_level(friendjson.getString("userGrade"));//等级     
								lsi.set_weme_id(friendjson.getString("usercode"));  ///编码
								lsi.set_gender(friendjson.getString("sex"));     ///性别   
								lsi.setOnlineStatus("1"); ///在线状态
								// The server's relation value is shifted left one bit, so "1"
								// becomes 2. A non-numeric value throws NumberFormatException,
								// which the JSONException handler below does not catch.
								lsi.setRelationFlag((Integer
										.valueOf(friendjson
												.getString("relation"))) << 1);   

								userTempInfos.add(lsi);
							}

							// An empty response leaves the current list and footer as they were.
							if(!userTempInfos.isEmpty()) {
								
								for(BeanUserInfoOneItem beanItem : userTempInfos) {
									CacheUserInfoListHelper.getInstance().updateUserInfo(
											getActivity(), beanItem);
								}
								userInfos.clear();
								// Only the first requestNum entries are kept, e.g. 6 parsed users
								// become 4.
								userInfos.addAll(userTempInfos.size() > requestNum ? userTempInfos.subList(0, requestNum) : userTempInfos);
								// After the cut above, size is at most requestNum. The footer
								// therefore gets itemHeight unless exactly requestNum entries came
								// back, in which case it is computed from mHeight.
								refresh(requestNum);
							}

						} catch (JSONException e) {
							// A parse failure leaves the list unchanged; the spinner was already
							// hidden above.
							e.printStackTrace();
						}

					}
				});
	}

	// 显示进度
	final void showProgress(boolean show) {
		if (show) {
			// The progress view takes the label's current size so the footer keeps its height
			// while they swap.
			int lw = refreshLabel.getWidth();
			int lh = refreshLabel.getHeight();
			LLog.i(TAG, "width # " + lw + ", height # " + lh);
			ViewGroup.LayoutParams lp = refreshProgress.getLayoutParams();
			lp.width = lw;
			lp.height = lh;
			refreshProgress.requestLayout();
			mFooterView.requestLayout();
		}

		// The footer stays disabled while loading, which blocks repeat taps.
		mFooterView.setClickable(!show);
		mFooterView.setEnabled(!show);
		refreshLabel.setVisibility(show ? View.GONE : View.VISIBLE);
		refreshProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void ClearAllSelected() {
		mAdapter.ClearAllDatas();
		for (BeanFriend info : (List<BeanFriend>) userInfos) {
			info.setIsSelected(0);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * mAdapter is null until onActivityCreated has run.
	 */
	public List GetSelectedItem() {
		return mAdapter.GetSelectedItem();
	}

	@Override
	public void onActivityCreated(Bundle saveInstanceState) {
		LLog.i("RecommendFragment", "onActivityCreated");
		// Arguments are optional; both flags stay false without them.
		if (getArguments() != null) {
			isRequest = getArguments().getBoolean("request");
			isDefaultAttentStyle = getArguments().getBoolean("default_style");
		}
		
		userInfos.clear();
		
		String myuserInfos = PreferencesUtils.getStringValue(getActivity(),
				"recommend", "");
		// Preferences hold a comma-separated list of user ids; empty pieces are skipped below.
		String[] userIds = myuserInfos.split(",");
		LLog.w("RecommendFragment", userIds[0]);
		if (userIds != null && userIds.length > 0) {
			for (int i = 0; i < userIds.length; i++) {
				if (!TextUtils.isEmpty(userIds[i])) {
					LLog.w("RecommendFragment", "userIds[i]:" + userIds[i]);
					BeanFriend temp = c_db_help_user_info.user_get_info(
							getActivity(), userIds[i]);
					if (temp != null) {
						// Each database entry is copied into a new bean that is marked RELATION_NO
						// before it is listed.
						BeanFriend tempBean = new BeanFriend();
						tempBean.update(temp);
						tempBean.setRelationFlag(BeanFriend.RELATION_NO);
						userInfos.add(tempBean);
					}
				}
			}
		}
		
		
		// 初始化
		mList.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					private boolean hasDraw;

					@Override
					public boolean onPreDraw() {
						// The first pre-draw is the earliest point at which mList has a height,
						// which initView needs. The listener stays registered but does nothing
						// afterwards, and it returns true so drawing goes on.
						if (!hasDraw) {
							initView();
							hasDraw = true;
						}

						return hasDraw;
					}
				});
		// 事件监听
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
			}

		});

		// The adapter is built only once and is reused if the view is created again.
		if (mAdapter == null) {
			mAdapter = new UserInfoAdapter(getActivity(), userInfos, 264);
			mAdapter.setListener(new UserInfoAdapter.onSelectedListener() {

				@Override
				public void onSelected(Boolean hasSelectedItem) {
					// The bottom view is enabled only while at least one item is selected.
					if (mBottomView != null) {
						mBottomView.setEnabled(hasSelectedItem);
					}
				}
			});
			// Unless the "default_style" argument is set, the adapter gets the attent button style
			// and text color read from the theme attributes.
			if (!isDefaultAttentStyle) {
				mAdapter.setAttentStyle(Utils.getAttributeResourceId(
						getActivity(), ResourceUtils.getResId(getActivity(),
								"attr", "wemeNewFriendsCancelButton")),
						Utils.getAttributeResourceId(getActivity(),
								ResourceUtils.getResId(getActivity(), "attr",
										"wemeColorSubText")));
			}
		}
		mList.setAdapter(mAdapter);

		IntentFilter filter = new IntentFilter("ADDFRDACT_UPDATERECOMMEND");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				this.mUpdateRecommend, filter);

		super.onActivityCreated(saveInstanceState);
	}

	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {

		mFooterView = inflater.inflate(ResourceUtils.getResId(getActivity(),
				"layout", "weme_recommend_footer"), null);
		refreshLabel = mFooterView.findViewById(ResourceUtils.getResId(
				getActivity(), "id", "weme_id_recommend_refresh_label"));
		refreshProgress = mFooterView.findViewById(ResourceUtils.getResId(
				getActivity(), "id", "weme_id_recommend_refresh_progress"));

		mFooterView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestRecommend();
			}

		});


		mList = (ListView) inflater.inflate(ResourceUtils.getResId(
				getActivity(), "layout", "weme_recommend_fragment"),
				container, false);

		// The footer is added as non-selectable, so only its own click listener reacts to it.
		mList.addFooterView(mFooterView, null, false);
		return mList;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				this.mUpdateRecommend);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the adapter drop the receiver it holds.
		if (mAdapter != null)
			mAdapter.removeAutoUpdateInfoReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setBottomView(View view) {
		mBottomView = view;
	}
}
