/*
 * Searches for users by a code supplied from outside and lists the matches, showing a text view in
 * place of the list when nothing is found. updateResultDatas stores a new query and calls
 * initSearchDatas. That method clears userInfos, gives GameClient a callback that fills the list,
 * and starts a fuzzy search. The callback, or an empty query, sends message 1010 to mHandler,
 * which closes the spinner and either calls refresh or shows the empty message. The first pre-draw
 * pass and a local broadcast also start a search with the current query.
 */
package com.lorvovia.sdk.change.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.comfirm.dialog.Auto_c_my_dialog;
import com.lorvovia.sdk.fragment.BaseFragment;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.UserInfoAdapter;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.ixtato.GameClient;
import com.ixtato.doAction.friend.IFindFriendDo;
import com.ixtato.pojo.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends BaseFragment {

	private static final String TAG = SearchFragment.class.getSimpleName();

	/**
	 * Result list of BeanFriend entries; onActivityCreated replaces it, and the search callback
	 * appends to it.
	 */
	List userInfos = new ArrayList(); 
	ListView mList;
	private UserInfoAdapter mAdapter;
	Dialog mProgressDialog ;
	TextView mNoDatas;
	private boolean isDefaultAttentStyle = false;
	private View view;
	/**
	 * Current query, empty until updateResultDatas stores one.
	 */
	private String searhContent = "";

	private BroadcastReceiver mUpdateResult = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ADDFRDACT_UPDATESEARCHRESULT")) {
				initSearchDatas();
			}
		}
	};

	/**
	 * A Handler built without a Looper is bound to the Looper of the thread that creates the
	 * fragment, and results are handled there through message 1010.
	 */
	Handler mHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				case 1010:
				{
					if (mProgressDialog != null && mProgressDialog.isShowing())
						mProgressDialog.dismiss();
					
					// Example: with an empty query the list is empty, so the list is hidden and
					// the not-found text appears.
					if(userInfos != null && userInfos.size() > 0)
						refresh();
					else
					{
						mList.setVisibility(View.GONE);
						mNoDatas.setVisibility(View.VISIBLE);
						mNoDatas.setText("未找到符合数据");
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	
	final void initSearchDatas() {
		// Without a network the method returns early: the old results stay and no spinner is
		// shown.
		if (!PhoneHelper.checkNetworkAndPrompts(getActivity()))
			return;
		
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mid", "11");
		paramsMap.put("userid", UserHelper.getWemeAccount(getActivity()));
		
		// The list is cleared before either branch, so old results never sit beside a new query.
		if (userInfos != null)
			userInfos.clear();
		
		// An empty query sends no request and goes straight to the not-found state.
		if(TextUtils.isEmpty(searhContent)){
			mHandler.sendEmptyMessage(1010);
			return;
		}


		paramsMap.put("usercode", searhContent);
		paramsMap.put("location", "");
		
		if(mProgressDialog != null)
			mProgressDialog.show();
		
		// The Application is captured here, so the callback caches users without calling
		// getActivity.
		final Application app = getActivity().getApplication();
		// The callback is installed before the search is started at the end of this method.
		GameClient.getInstance().callBack_fuzzySearchFriend(new IFindFriendDo() {

			@Override
			public void doFindFriend(List users) 
			{
				if(users != null && users.size() > 0)
				{
					for(int i = 0; i < users.size(); i++)
					{
						User user = (User) users.get(i);
						BeanFriend beanFriend = User.UserToBeanFriend(user);
						
						CacheUserInfoListHelper.getInstance().updateUserInfo(
								app, beanFriend, true);
						userInfos.add(beanFriend);
					}
				}
				
				// The message is sent even for a null or empty result, so the spinner is always
				// closed.
				mHandler.sendEmptyMessage(1010);
			}
		});
		
		GameClient.getInstance().fuzzySearchFriend(paramsMap);
		
	}

	// 刷新
	final void refresh() 
	{
		int size = userInfos.size();
		LLog.d("RecommendFragment", "size:" + size);
		if (size > 0) 
		{
			mList.setVisibility(View.VISIBLE);
			mNoDatas.setVisibility(View.GONE);
			// The adapter is built on the first non-empty result; later calls only notify it.
			if(mAdapter == null)
			{
				mAdapter = new UserInfoAdapter(getActivity(), userInfos, 264);
				mAdapter.setListener(new UserInfoAdapter.onSelectedListener() {

					@Override
					public void onSelected(Boolean hasSelectedItem) {
						if (mBottomView != null) {
							mBottomView.setEnabled(hasSelectedItem);
						}
					}
				});
				if (!isDefaultAttentStyle) 
				{
					mAdapter.setAttentStyle(Utils
							.getAttributeResourceId(getActivity(),
									ResourceUtils.getResId(getActivity(),
											"attr",
											"wemeNewFriendsCancelButton")),
							Utils.getAttributeResourceId(
									getActivity(),
									ResourceUtils.getResId(getActivity(),
											"attr", "wemeColorSubText")));
				}
				mList.setAdapter(mAdapter);
			}
			else
			{
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	public void ClearAllSelected() {
		
		// This can run before any search; the adapter is built the same way as in refresh, so a
		// later refresh only notifies it.
		if(mAdapter == null)
		{
			mAdapter = new UserInfoAdapter(getActivity(), userInfos, 264);
			mAdapter.setListener(new UserInfoAdapter.onSelectedListener() {

				@Override
				public void onSelected(Boolean hasSelectedItem) {
					if (mBottomView != null) {
						mBottomView.setEnabled(hasSelectedItem);
					}
				}
			});
			if (!isDefaultAttentStyle) 
			{
				mAdapter.setAttentStyle(Utils
						.getAttributeResourceId(getActivity(),
								ResourceUtils.getResId(getActivity(),
										"attr",
										"wemeNewFriendsCancelButton")),
						Utils.getAttributeResourceId(
								getActivity(),
								ResourceUtils.getResId(getActivity(),
										"attr", "wemeColorSubText")));
			}
			mList.setAdapter(mAdapter);
		}
		// Clears the adapter's selection and resets each bean's flag, so both stay in step.
		mAdapter.ClearAllDatas();
		for (BeanFriend info : (List<BeanFriend>) userInfos) {
			info.setIsSelected(0);
		}
		mAdapter.notifyDataSetChanged();
		
	}

	public List GetSelectedItem() {
		// mAdapter is null until refresh or ClearAllSelected has created it.
		return mAdapter.GetSelectedItem();
	}

	@Override
	public void onActivityCreated(Bundle saveInstanceState) {
		LLog.i("RecommendFragment", "onActivityCreated");
		if (getArguments() != null) {
			isDefaultAttentStyle = getArguments().getBoolean("default_style");
		}
		
		mList = (ListView) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_search_result_listview"));
		mNoDatas = (TextView) view.findViewById(ResourceUtils.getResId(getActivity(), "id", "id_search_result_no_datas"));
		// Each new view gets a fresh list. The old adapter's receiver is removed and the adapter
		// dropped, so refresh builds one over the new list.
		userInfos = new ArrayList();
		if (mAdapter != null) {
			mAdapter.removeAutoUpdateInfoReceiver();
			mAdapter = null;
		}
		mProgressDialog = Auto_c_my_dialog.getWeakSpinnerDialog(getActivity());
		
		mList.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					private boolean hasDraw;

					@Override
					public boolean onPreDraw() {
						// The first search runs once, when the list is first about to draw; later
						// pre-draws do nothing.
						if (!hasDraw) {
							initSearchDatas();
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

		
		IntentFilter filter = new IntentFilter("ADDFRDACT_UPDATESEARCHRESULT");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				this.mUpdateResult, filter);
		
		super.onActivityCreated(saveInstanceState);
	}

	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle saveInstanceState) {
		
		view = inflater.inflate(ResourceUtils.getResId(getActivity(), "layout", "autosearchlayout"), container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onActivityCreated.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mUpdateResult);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAdapter != null)
			mAdapter.removeAutoUpdateInfoReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	View mBottomView = null;

	public void setBottomView(View view) {
		mBottomView = view;
	}

	public void updateResultDatas(String str) {
		
		// An empty or unchanged query is ignored, so passing "abc" twice starts only one search.
		if(str.equals("") || searhContent.equals(str))
			return;
		
		searhContent = str;
		initSearchDatas();
	}
}
