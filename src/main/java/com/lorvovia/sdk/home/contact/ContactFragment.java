/*
 * Shows the user's followed contacts in a list with a search header and an A–Z side index, filled
 * first from the local database and then from the server. onCreateView inflates the header,
 * onActivityCreated builds the list around it, loads local rows and registers a local-broadcast
 * receiver, and that receiver reloads from the server through ContactLoader when a friend-update
 * or contact-list action arrives. Local loads, and successful server loads, end in refreshData,
 * which sorts the entries, refills the shared friends list, updates the letter-to-position index
 * used by OnIndexerChanged and shows the list. onDestroy unregisters the receiver and releases the
 * index bar and the adapter.
 */
package com.lorvovia.sdk.home.contact;

import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.ativity.AutoAddFriendActivity;
import com.lorvovia.sdk.change.dialog.autoAddFriendDialog;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.DisableHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.home.BaseMenuFragment;
import com.lorvovia.sdk.home.UserInfoAdapter;
import com.lorvovia.sdk.quickreturn.WemeQuickReturnListViewOnScrollListener;
import com.lorvovia.sdk.quickreturn.WemeQuickReturnType;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ContactFragment extends BaseMenuFragment implements
		ContactRightView.OnIndexerChangedListener {
	protected static final String TAG = ContactFragment.class.getSimpleName();

	private ListView mList;
	private View headView;
	private ImageView headNewImg;
	private TextView headFansTex;
	private TextView newFriendsNumTex;
	private UserInfoAdapter adapter;

	private WemeQuickReturnListViewOnScrollListener listener;
	private View footer;

	private HashMap indexerMap;// 索引坐标表，key为索引字母，value表示该索引为您的数据列表中的位置
	private ContactRightView indexerView;// 右边索引 A-Z View

	public Dialog guideDialog;

	/**
	 * Scrolls to the first row of the touched letter. The stored position counts only friends, so
	 * the header count is added: a letter stored at 4 with one header selects row 5. "↑" jumps to
	 * the very top and then still goes on to the map lookup, and a letter with no entry leaves the
	 * list where it is.
	 */
	@Override
	public void OnIndexerChanged(String indexer, int index) {
		if ("↑".equals(indexer)) {
			mList.setSelection(0);
			// 好友列表最上面
		}
		if (indexer != null && indexer.trim().length() > 0) {
			if (indexerMap.get(indexer) != null) {
				int listIndex = (Integer) indexerMap.get(indexer)
						+ mList.getHeaderViewsCount();
				mList.setSelection(listIndex);
			}
		}
	}

	/**
	 * Needs the root view from onCreateView and an already inflated headView. The header is
	 * attached before setAdapter, since ListView on older platform versions only wraps the adapter
	 * for headers at that point.
	 */
	private void initView() {
		mList = (ListView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"weme_contact_listview"));
		mList.addHeaderView(headView, null, false);
		if (PhoneHelper.isLandscape(getActivity())) {
			footer = new View(getActivity());
			mList.addFooterView(footer);
		}
		// The adapter holds the same friends list object that refreshData later clears and
		// refills, so notifyDataSetChanged is enough to show new data.
		adapter = new UserInfoAdapter(getActivity(), friends, 207);
		mList.setAdapter(adapter);

		if (PhoneHelper.isLandscape(getActivity()) && footer != null) {
			mList.removeFooterView(footer);
		}
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {

				// Row 0 is the header, so list position 1 maps to friends index 0. The header was
				// added as not selectable, so it produces no click here.
				autoAddFriendDialog d = new autoAddFriendDialog(getActivity(),
						(BeanUserInfoOneItem) friends.get(position - 1));
				d.show();
			}
		});
		if (bottomView != null) {
			// Slides bottomView out and back in as the list scrolls, over a distance equal to the
			// bottom tab height. It is only built when the base class supplies a bottom view.
			listener = new WemeQuickReturnListViewOnScrollListener(
					WemeQuickReturnType.FOOTER, null, 0, bottomView,
					getResources().getDimensionPixelOffset(
							ResourceUtils.getResId(getActivity(), "dimen",
									"wemeBottomTabHeight")));
			listener.setCanSlideInIdleScrollState(false);
			mList.setOnScrollListener(listener);
		}

		// refreshData makes the list visible once the first load has filled it.
		mList.setVisibility(View.INVISIBLE);

		// The map starts empty here, and refreshData only adds or overwrites letters in it.
		indexerMap = new HashMap();
		indexerView = (ContactRightView) getView().findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"weme_contact_right_bar"));
		indexerView.setOnIndexerChangedListener(this);
	}

	/**
	 * Nothing is loaded once the fragment is detached, since the URL is built from getActivity().
	 */
	private void loadNewFriendsHeadUrl(String friendUserId) {
		if (isDetached()) {
			return;
		}
		ImageLoader.getInstance().displayImage(
				CharHelper.headUrl(getActivity(), friendUserId), headNewImg,
				ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_USER_NEW));
	}

	/**
	 * Entries with letter sort keys come before all others. Entries with empty sort keys come last
	 * and are ordered by nickname.
	 */
	public static Comparator comparator = new Comparator<BeanFriend>() {
		@Override
		public int compare(BeanFriend o1, BeanFriend o2) {
			// Empty sort keys are ranked first, so an empty key never reaches isLetter. For
			// example, keys "" and "b" give 1, which puts the empty one after.
			boolean o1Empty = TextUtils.isEmpty(o1.getSortKey());
			boolean o2Empty = TextUtils.isEmpty(o2.getSortKey());
			if (o1Empty && o2Empty) {
				return o1.get_nickname().compareTo(o2.get_nickname());
			} else if (o1Empty || o2Empty) {
				return o1Empty ? 1 : -1;
			}

			boolean o1Letter = CharHelper.isLetter(o1.getSortKey());
			boolean o2Letter = CharHelper.isLetter(o2.getSortKey());

			// Two letter keys, or two non-letter keys, are ordered by plain String comparison,
			// which is case-sensitive.
			if (o1Letter == o2Letter) {
				return o1.getSortKey().compareTo(o2.getSortKey());
			} else {
				if (o1Letter && !o2Letter) {
					return -1;
				} else if (!o1Letter && o2Letter) {
					return 1;
				} else {
					return o1.get_nickname().compareTo(o2.get_nickname());
				}
			}
		}
	};

	/**
	 * Shared with the adapter, and passed to ContactLoader as the local list to diff against, so
	 * it must be changed in place and not replaced.
	 */
	List friends = new ArrayList();

	/**
	 * Sorting works on the caller's list in place. A copy is then used, so clearing friends can't
	 * empty the source when the caller passed friends itself, as loadLocalData does.
	 */
	final void refreshData(List tempfriends) {
		LLog.d("ContactFragment", "refreshData");

		if (tempfriends == null) {
			tempfriends = new ArrayList();
		}

		Collections.sort(tempfriends, comparator);
		List templist = new ArrayList();
		templist.addAll(tempfriends);

		if (templist.size() > 0) {
			friends.clear();
			friends.addAll(templist);

			// Records the first position of each alpha group: alphas A, A, B give A→0 and B→2.
			// Seeding previousAlpha with " " for i = 0 records the first entry unless its alpha is
			// itself " ".
			for (int i = 0; i < friends.size(); i++) {
				String currentAlpha = ((BeanFriend) templist.get(i)).getAlpha();
				String previousAlpha = i - 1 >= 0 ? ((BeanFriend) templist
						.get(i - 1)).getAlpha() : " ";

				if (!previousAlpha.equals(currentAlpha)) {
					String indexer = ((BeanFriend) templist.get(i)).getAlpha();
					indexerMap.put(indexer, i);
				}
			}
			adapter.notifyDataSetChanged();
			initNullBottomViewHeight(mList);
			// The header line is hidden when there are friends and shown when the list is empty.
			// getView() can be null when a load finishes after the view is gone.
			if(getView()!=null){
				getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_contact_head_line")).setVisibility(
						View.GONE);
			}
		} else {
			friends.clear();
			friends.addAll(templist);
			adapter.notifyDataSetChanged();
			initNullBottomViewHeight(mList);
			if(getView()!=null){
				getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "weme_contact_head_line")).setVisibility(
						View.VISIBLE);
			}
		}
		// The list becomes visible after every refresh, empty or not.
		mList.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadServerData(final ILoadServerDataListener listener) {
		super.loadServerData(listener);
		LLog.e("开始加入关注列表：", "1111111111111222222222222333333333333");
		ContactLoader.getInstance()
				.loadServerAttent(getActivity(),
						UserHelper.getUserid(getActivity()), friends,
						new ContactLoader.LoaderCallback() {
							@Override
							public void loaderFriend(List result, int type) {
								if (isActivityNull()) {
									return;
								}
								if (type == -1
										|| type == ContactLoader.TYPE_LOCAL) {
								} else if (type == ContactLoader.TYPE_SUCCEED) {
									if (isActivityNull()) {
										return;
									}
									refreshData(result);
									if (listener != null)
										listener.onSucceed();
								} else if (type == ContactLoader.TYPE_FAIL) {
									if (isActivityNull()) {
										return;
									}
									WindowHelper.showTips(getActivity(),
											"加载好友失败");
									if (listener != null)
										listener.onFailed();
								}
							}
						});
	}

	/**
	 * Null and empty results both reach refreshData as an empty list, which clears the rows and
	 * shows the header line.
	 */
	public void loadLocalData() {
		ContactLoader.getInstance().loadLoaclAttent(getActivity(),
				UserHelper.getUserid(getActivity()), new ContactLoader.LoaderCallback() {
					@Override
					public void loaderFriend(List result, int type) {
						if (result != null && result.size() > 0) {
							refreshData(result);
						} else {
							friends.clear();
							refreshData(friends);
						}
					}
				});
	}

	/**
	 * Nulls the field after cancelling, so a second call finds nothing to do.
	 */
	public void dismissGuideDialog() {
		if (guideDialog != null && guideDialog.isShowing()) {
			guideDialog.cancel();
			guideDialog = null;
		}
	}

	/**
	 * initView must run before loadLocalData, since refreshData uses the adapter, list and index
	 * map it creates, and the local loader calls back synchronously. One receiver is registered
	 * for three actions, and the single unregisterReceiver in onDestroy removes all of them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initView();
		loadLocalData();

		IntentFilter intentFilter = new IntentFilter("WEME_FRIEND_UPDATE");
		IntentFilter intentFilterAdd = new IntentFilter("WEME_FRIEND_ADD_POP");
		IntentFilter intentFilterContact = new IntentFilter("UPDATACONTACTLIST");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver, intentFilter);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver, intentFilterAdd);
		
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver, intentFilterContact);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is inflated before the fragment's own layout because initView later attaches
		// it to the list.
		headView = inflater
				.inflate(
						ResourceUtils.getResId(getActivity(), "layout",
								"weme_contact_list_header"), null);
		headNewImg = (ImageView) headView.findViewById(ResourceUtils.getResId(
				getActivity(), "id", "weme_id_new_img"));

		// 搜索用户
		headView.findViewById(
				ResourceUtils.getResId(getActivity(), "id",
						"weme_search_user_rel")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								AutoAddFriendActivity.class);
						WindowHelper.enterNextActivity(getActivity(), intent);
						
					}
				});

		// When the invite feature is disabled its row is hidden; otherwise the row gets a click
		// listener with an empty body.
		if (DisableHelper.isDisabled(getActivity(),
				"DISABLE_INVITE_FRIENDS")) {
			headView.findViewById(
					ResourceUtils.getResId(getActivity(), "id",
							"weme_invite_rel")).setVisibility(View.GONE);
		} else {
			headView.findViewById(
					ResourceUtils.getResId(getActivity(), "id",
							"weme_invite_rel")).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}

					});
		}

		// The returned view becomes getView(), which initView and refreshData search for the list,
		// the index bar and the header line.
		return inflater
				.inflate(
						ResourceUtils.getResId(getActivity(), "layout",
								"weme_slidingmenu_contact_fragment"), null);
	}

	/**
	 * Each object is checked for null first, so cleanup also works for a fragment that never
	 * reached initView.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (indexerView != null) {
			indexerView.destory();
		}

		if (receiver != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(receiver);
		}

		if (adapter != null) {
			adapter.removeAutoUpdateInfoReceiver();
		}
	}

	public WemeQuickReturnListViewOnScrollListener getListener() {
		return listener;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Either action starts a server reload with a listener that does nothing. WEME_FRIEND_UPDATE
	 * is skipped when the fragment isn't added, while the contact-list action has no such check.
	 * Other registered actions do nothing here.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("WEME_FRIEND_UPDATE")) {
				if (isAdded()) {
					loadServerData(new ILoadServerDataListener() {
						@Override
						public void onSucceed() {
						}

						@Override
						public void onFailed() {

						}
					});
				}
			} else if (intent.getAction().equals("UPDATACONTACTLIST")) {
				loadServerData(new ILoadServerDataListener() {
					@Override
					public void onSucceed() {
					}
					
					@Override
					public void onFailed() {
						
					}
				});
			}

		}
	};

	/**
	 * Delegates to the index bar only if initView has created it.
	 */
	public void hideIndexView() {
		if (indexerView != null) {
			indexerView.hideIndexView();
		}
	}

}
