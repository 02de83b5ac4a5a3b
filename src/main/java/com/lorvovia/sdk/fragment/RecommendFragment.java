/*
 * Shows a list of recommended users, as many as fit the list's on-screen height, with a
 * tap-to-refresh footer. onActivityCreated first fills userInfos from ids saved in preferences and
 * looked up in the local database. A one-time pre-draw hook then calls initView once the list has
 * a height, and initView works out how many rows fit and hands that count to refresh. refresh
 * sizes the footer, binds or updates the adapter, and calls requestRecommend when the cache is
 * empty or the "request" argument was set. The server reply replaces userInfos and goes back
 * through refresh, while showProgress swaps the footer's label for a progress view during a
 * request.
 */
package com.lorvovia.sdk.fragment;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends BaseFragment
{
	/**
	 * Bundle key under which newInstance stores the entry value that onCreate reads back.
	 */
	private static final String KEY_ENTRY = "com.weme.sdk1.REcommendFragment.KEY_ENTRY";
	private static final String TAG = RecommendFragment.class.getSimpleName();
	/**
	 * Comes from the "default_style" argument; when false, refresh gives the adapter the attent
	 * style taken from the theme attributes.
	 */
	private boolean isDefaultAttentStyle = false;

	/**
	 * Usable list height in pixels, set by initView as the list height less the radius dimension.
	 */
	private int mHeight;

	private ListView mList;
	private View mFooterView;

	UserInfoAdapter mAdapter;
	List userInfos;
	/**
	 * Fixed row height in pixels from the item-height dimension; initView divides by it and
	 * refresh multiplies by it.
	 */
	private int itemHeight;
	private View refreshProgress;
	private View refreshLabel;

	private int mFooterViewHeight;
	/**
	 * Number of rows that fit on screen, kept so the server reply can be trimmed to it.
	 */
	int requestNum;
	private int entry = 1;
	/**
	 * Comes from the "request" argument; when true, a refresh that has cached rows also asks the
	 * server.
	 */
	private boolean isRequest;

	/**
	 * Must run after layout, since it reads mList.getHeight(). For example, a list of 500 px, a
	 * radius of 10 and a row of 100 give mHeight 490 and num 4, because the 90 px left over is at
	 * least 60.
	 */
	final void initView()
	{
		LLog.i("RecommendFragment", "initView");
		itemHeight = getResources().getDimensionPixelSize(ResourceUtils.getResId(getActivity(), "dimen", "wemeNewFriendsSpecialItemHeight"));
		mHeight = mList.getHeight() - getResources().getDimensionPixelSize(ResourceUtils.getResId(getActivity(), "dimen", "wemeDefaultRadius"));
		int num = mHeight / itemHeight;
		// a partly visible last row is not counted
		if (mHeight % itemHeight < itemHeight * 0.6f)
		{
			num--;
		}
		requestNum = num;
		refresh(num);
	}

	/**
	 * The bundle built here holds only the entry value, so the "request" and "default_style"
	 * arguments read later are false.
	 */
	public static final RecommendFragment newInstance(int entry)
	{
		RecommendFragment rf = new RecommendFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_ENTRY, entry);
		rf.setArguments(bundle);
		return rf;
	}

	/**
	 * Trims userInfos to num rows and sizes the footer to the leftover space. For example, mHeight
	 * 490, a row of 100, the 0.3 dp gap as 1 px and num 4 give 490 − 404 = 86 px, capped at one
	 * row. With fewer rows than num, the footer is one full row high.
	 */
	final void refresh(int num)
	{
		int size = userInfos.size();
		LLog.d("RecommendFragment", ("size:" + size));
		if (size > 0)
		{
			if (num > size)
			{
				mFooterViewHeight = itemHeight;
			} else
			{
				mFooterViewHeight = mHeight - (itemHeight + PhoneHelper.screenDpToPx(getActivity(), 0.3f)) * num;
				mFooterViewHeight = Math.min(mFooterViewHeight, itemHeight);

				userInfos = userInfos.subList(0, num);
			}
			// The footer is inflated without a parent, so it has no layout params until the first
			// pass here creates list params for it.
			if (mFooterView.getLayoutParams() != null)
			{
				mFooterView.getLayoutParams().height = mFooterViewHeight;
				mFooterView.requestLayout();
			} else
			{
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mFooterViewHeight);
				mFooterView.setLayoutParams(layoutParams);
			}
			// A new adapter is built when none exists or the list lost it, and the old adapter's
			// receiver is removed first so only one stays registered.
			if (mAdapter == null || mList.getAdapter() == null)
			{
				if (mAdapter != null)
				{
					mAdapter.removeAutoUpdateInfoReceiver();
				}
				mAdapter = new UserInfoAdapter(getActivity(), userInfos, 127);
				if(!isDefaultAttentStyle){
					mAdapter.setAttentStyle(Utils.getAttributeResourceId(getActivity(), ResourceUtils.getResId(getActivity(), "attr", "wemeNewFriendsCancelButton")), 
							Utils.getAttributeResourceId(getActivity(), ResourceUtils.getResId(getActivity(), "attr", "wemeColorSubText")));
				}
				
				mList.setAdapter(mAdapter);
			} else
			{
				mAdapter.notifyDataSetChanged();
			}

			// With cached rows, the network is asked only when the "request" argument was set;
			// with an empty cache, it is always asked.
			if (!isRequest)
			{
				return;
			}
		}
		requestRecommend();
	}

	/**
	 * Posts the game id and account to the game client's URL and shows the footer's progress until
	 * the reply arrives; each footer tap calls this again.
	 */
	final void requestRecommend()
	{
		showProgress(true);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("mid", 135);
		data.put("gameId", GameClient.getInstance().getGAME_ID());
		data.put("userId", UserHelper.getWemeAccount(getActivity()));

		HttpClientEx.myhcPost(GameClient.getInstance().getURL(), data, new IHttpClientPost()
		{
			@Override
			public void hcpoOk(String result)
			{
				// The reply can arrive after the fragment is detached, when there is no activity
				// left to update.
				if (RecommendFragment.this.getActivity() == null)
				{
					return;
				}
				try
				{
					JSONObject json = new JSONObject(result);
					JSONArray array = json.getJSONArray("list");
					List<BeanUserInfoOneItem> list = new ArrayList<BeanUserInfoOneItem>();
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject obj = array.getJSONObject(i);
						// skip the current user
						if (!obj.getString("mac").equals(UserHelper.getUserid(RecommendFragment.this.getActivity())))
						{
							BeanFriend user = new BeanFriend();
							user.set_nickname(obj.getString("nickName"));
							user.set_userid(obj.getString("mac"));
							user.set_pic_for_user_avatar(obj.getString("avatarImg"));
							user.setWemeAccount(obj.getString("id"));
							user.set_weme_no(obj.getString("pop"));
							user.setGame_level(obj.getString("userGrade"));
							user.set_weme_id(obj.getString("usercode"));
							user.set_gender(obj.getString("sex"));
							user.setOnlineStatus("1");
							int isAttent = Integer.valueOf(obj.getString("relation"));
							// The relation value is shifted one bit left, so "1" becomes flag 2
							// and "0" stays 0.
							user.setRelationFlag(isAttent << 1);
							list.add(user);
						}
					}
					// An empty reply leaves the shown rows as they are and only hides the
					// progress.
					if (!list.isEmpty())
					{
						for (BeanUserInfoOneItem userInfoOneItem : list)
						{
							CacheUserInfoListHelper.getInstance().updateUserInfo(getActivity(), userInfoOneItem);
						}
						userInfos.clear();
						// Each user is cached first, and then the shown list is replaced by at
						// most requestNum of them.
						userInfos.addAll(list.size() > requestNum ? list.subList(0, requestNum) : list);
						// The response itself does not start another request.
						boolean request = isRequest;
						isRequest = false;
						refresh(requestNum);
						// Restoring the flag afterwards keeps later refreshes asking the server as
						// the arguments set.
						isRequest = request;
					}
					showProgress(false);

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void hcpoError(String result)
			{
				// A failure shows a tip and restores the footer label so the user can tap again.
				WindowHelper.showTips(getActivity(), "请求失败");
				showProgress(false);
			}

		});

	}

	/**
	 * While loading, the progress view takes the label's width and height so the footer keeps its
	 * size. The footer is also disabled so taps cannot start a second request.
	 */
	final void showProgress(boolean visible)
	{
		if (visible)
		{
			int width = refreshLabel.getWidth();
			int height = refreshLabel.getHeight();
			LLog.i(TAG, "width # " + width + ", height # " + height);
			ViewGroup.LayoutParams lp = refreshProgress.getLayoutParams();
			lp.width = width;
			lp.height = height;
			refreshProgress.requestLayout();
			mFooterView.requestLayout();
		}
		mFooterView.setClickable(!visible);
		mFooterView.setEnabled(!visible);
		refreshLabel.setVisibility(visible ? View.GONE : View.VISIBLE);
		refreshProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		LLog.i("RecommendFragment", "onActivityCreated");

		if(getArguments() != null){
			isRequest = getArguments().getBoolean("request");
			isDefaultAttentStyle = getArguments().getBoolean("default_style");
		}
		
		// Rows are rebuilt from the comma-separated user ids stored under the "recommend"
		// preference; empty ids and ids not found in the database are skipped.
		userInfos = new ArrayList<BeanFriend>();

		String str = PreferencesUtils.getStringValue(getActivity(), "recommend", "");
		String[] userIds = str.split(",");

		LLog.w("RecommendFragment", userIds[0]);
		if (userIds != null && userIds.length > 0)
		{
			for (int i = 0; i < userIds.length; i++)
			{
				if (!TextUtils.isEmpty(userIds[i]))
				{
					LLog.w("RecommendFragment", "userIds[i]:" + userIds[i]);
					BeanFriend user = c_db_help_user_info.user_get_info(getActivity(), userIds[i]);
					if (user != null)
					{
						// Each found user is copied and marked RELATION_NO, so the cached record
						// itself is not changed.
						BeanFriend newUser = new BeanFriend();
						newUser.update(user);
						newUser.setRelationFlag(BeanFriend.RELATION_NO);
						userInfos.add(newUser);
					}
				}
			}
		}
		// The hook runs before every draw but calls initView only on the first, when the list has
		// been measured; returning true lets that draw go ahead.
		mList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			private boolean hasDraw;

			@Override
			public boolean onPreDraw()
			{
				if (!hasDraw)
				{
					initView();
					hasDraw = true;
				}
				return hasDraw;

			}
		});

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (mAdapter != null)
				{
					mAdapter.getItem(position);
				}
			}
		});

		// super is called last, so the BaseFragment listener fires only after userInfos and the
		// list hooks are set.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// entry keeps its default of 1 when the key is absent.
		if (getArguments() != null && getArguments().containsKey(KEY_ENTRY))
		{
			entry = getArguments().getInt(KEY_ENTRY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mFooterView = inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "weme_recommend_footer"), null);
		refreshLabel = mFooterView.findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_id_recommend_refresh_label"));
		refreshProgress = mFooterView.findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_id_recommend_refresh_progress"));
		mFooterView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				requestRecommend();
			}
		});

		mList = (ListView) inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "weme_recommend_fragment"), container, false);
		// The footer is added as not selectable, and a tap on it requests a fresh list.
		mList.addFooterView(mFooterView, null, false);
		return mList;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregisters the adapter's update receiver, if an adapter was ever built.
		if (mAdapter != null)
		{
			mAdapter.removeAutoUpdateInfoReceiver();
		}
	}
}
