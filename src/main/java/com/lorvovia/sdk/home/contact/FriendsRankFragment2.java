/*
 * Shows a ranking of other users of the current game in a ListView, sorted by popularity, with a
 * like button and an add-friend button on each row. onActivityCreated reads the user and game ids,
 * builds the adapter and posts a handler message that runs doPost. doPost fetches the ranking over
 * HTTP, caches and stores each entry, then passes the list to refreshData, which sorts it and
 * hands a copy to the adapter. The adapter maps rows onto its own list around two divider rows,
 * and its click handlers send further requests and update entries in place. A successful
 * add-friend sends a local WEME_FRIEND_UPDATE broadcast, and the fragment's own receiver answers
 * it by calling doPost again.
 */
package com.lorvovia.sdk.home.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.dao.ZanDao;
import com.lorvovia.sdk.change.dialog.autoAddFriendDialog;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsRankFragment2 extends Fragment {
	ListView lv_rank;
	/**
	 * Parse target for doPost; at first it is also the adapter's list, but after the first
	 * refreshData the adapter holds a separate copy, so clearing this field later does not empty
	 * the rows on screen.
	 */
	List list = new ArrayList();
	MyAdapterForLvRank myAdapter = null;
	Date date;
	SimpleDateFormat sdf;
	String dateStr;
	/**
	 * Set in onActivityCreated from GameClient and read by doPost and the click handlers, so it
	 * must be filled before the first request is sent.
	 */
	String userId;
	String gameId;

	/**
	 * Requests the ranking list. Other users are turned into BeanFriend objects, written to the
	 * user-info cache and the friend table, and then shown through refreshData. It runs on the
	 * first handler message and again on every WEME_FRIEND_UPDATE broadcast.
	 */
	void doPost(){
		HashMap map = new HashMap();
		map.put("mid", 132);
		map.put("gameId", gameId);
		map.put("userId", userId);
        if (null == list) {
            list = new ArrayList();
        }
		// Emptied before the request so that a repeated call rebuilds the list instead of
		// appending duplicates of the entries from the last response.
		list.clear();
		HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map, new IHttpClientPost() {
			
			@Override
			public void hcpoOk(String s) {
                LLog.d("aaaaaaaaaaaaaa",s);
				try {
					JSONObject job = new JSONObject(s);
					JSONArray jar = job.getJSONArray("list");

					for (int i = 0; i < jar.length(); i++) {
						JSONObject item = jar.getJSONObject(i);
						String userId2 = item.optString("userId");
						// At this point userId still names the field, so entries for the logged-in
						// user are skipped and never reach the ranking.
						if(userId2.equals(userId)){
							continue;
                        }

                        BeanFriend bean = new BeanFriend();
                        String nickName = item.getString("nickName");// 昵称
                        // From here to the end of the iteration this local shadows the userId
                        // field; it holds the entry's own id, formatted from the JSON int.
                        String userId = String.valueOf(item.getInt("userId"));// 微米帐号ID
                        // Popularity is kept as a string in the _weme_no slot; the comparator and
                        // the like handler parse it back to an int.
                        String pop = String.valueOf(item.getInt("pop"));
                        String userGrade = String.valueOf(item.getInt("userGrade"));
                        String userSex = String.valueOf(item.getInt("sex"));// 性别
                        String avatarImg = item.getString("avatarImg");// 头像id
                        String mac = item.getString("mac");
                        String usercode = item.getString("usercode");

                        // Any missing or wrongly typed field throws JSONException, which ends the
                        // whole parse; entries added before it stay in list, but refreshData is
                        // not called.
                        int relationFlag = item.getInt("relation");

                        bean.setWemeAccount(String.valueOf(userId));
                        bean.set_nickname(nickName);
                        bean.set_weme_no(pop);
                        bean.setGame_level(userGrade);
                        bean.set_gender(String.valueOf(userSex));
                        bean.set_pic_for_user_avatar(avatarImg);
                        bean.set_userid(mac);
                        bean.setRelationFlag(relationFlag);
                        bean.set_weme_id(usercode);
                        list.add(bean);
                    }

                    // Runs only after the whole array has parsed, so the cache and the database
                    // get nothing from a response that failed partway.
                    for (BeanFriend bean : (List<BeanFriend>) list) {
                        CacheUserInfoListHelper.getInstance().updateUserInfo(getActivity(), bean);
                        FriendDao.saveToDB(getActivity(), UserHelper.getUserid(getActivity()), (bean));
                    }

					// myAdapter is already set by now, because doPost is only reached through the
					// handler message or the receiver, both of which come after onActivityCreated
					// assigns it.
					refreshData(list);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void hcpoError(String s) {
                LLog.d("aaaaaaaaaaaaaa",s);
			}
		});
	}
	
    /**
     * Sorts the given list in place by descending popularity, then gives the adapter a new list
     * holding the same beans, so later changes to the passed list do not change what the adapter
     * indexes. A null list shows an empty ranking.
     */
    final void refreshData(List lstFriends) {
        LLog.d("ContactFragment", "refreshData");

        if(lstFriends == null){
            lstFriends = new ArrayList();
        }
        Collections.sort(lstFriends, comparator);
        List lstForAdapterDisplay = new ArrayList();
        lstForAdapterDisplay.clear();
        lstForAdapterDisplay.addAll(lstFriends);
        myAdapter.setDatas(lstForAdapterDisplay);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Orders by the parsed popularity, highest first: with l at 5 and r at 12 it returns 12 - 5 =
     * 7, so l sorts after r. Each value must be a numeric string, or Integer.valueOf throws
     * NumberFormatException.
     */
    public static Comparator comparator = new Comparator<BeanFriend>() {
        @Override
        public int compare(BeanFriend l, BeanFriend r) {
            // 按照人气降序排列
            return Integer.valueOf(r.get_weme_no()).intValue() - Integer.valueOf(l.get_weme_no()).intValue();
        }
    };

	/**
	 * Maps ListView positions onto list2. Position 0 is the top divider, positions 1 to 3 show the
	 * first three entries, position 4 is a blank divider, and later positions show list2[position
	 * - 2]. The click helpers rely on this same mapping.
	 */
	class MyAdapterForLvRank extends BaseAdapter{

		List list2 = new ArrayList();
        /**
         * Lets the inner listeners reach the fragment's activity, ids and comparator.
         */
        final FriendsRankFragment2 fragment = FriendsRankFragment2.this;

        public MyAdapterForLvRank(List list) {
			this.list2 = list;
		}
		
		@Override
		public int getCount() {
			int i = 0;
			// Two extra rows are the dividers at positions 0 and 4. For example, 5 entries give 7
			// rows; with fewer than 3 entries there is no row 4, so 2 entries give 3 rows. An empty
			// list gives 0 rows, so no divider header shows either.
			if (list2.size()>0) {
				i = list2.size() + (list2.size() < 3 ? 1 : 2);
			}else {
				i = list2.size();
			}
			
			return i;
		}

		@Override
		public Object getItem(int position) {
			// Indexes list2 directly by position, without the divider offset that getView applies.
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// Rows 0 and 4 are dividers: rows 1-3 show list2[position-1], rows after 4 show list2[position-2]
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is never reused, so listeners
			// and button states are set from scratch each time the row binds.
			View view = View.inflate(fragment.getActivity(), ResourceUtils.getResId(fragment.getActivity(), "layout", "friends_rank_lvrank_item"), null);


			if (position==0) {
				view = View.inflate(fragment.getActivity(), ResourceUtils.getResId(fragment.getActivity(), "layout", "friends_rank_divider"), null);
				TextView tv2 = (TextView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "tv_rank_listview_divider"));
				tv2.setText("人气王");

			}else if (position ==1 || position==2 || position==3) {
				Button btn = (Button)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "btn_rankId"));
				TextView tv1 = (TextView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "tv_username"));
				TextView tv2 = (TextView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "tv_usergrade"));
				TextView tv3 = (TextView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "tv_popnum"));
				ImageView igv = (ImageView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "ibtn_usertouxiang"));
				ImageButton ibtn = (ImageButton)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "ibtn_zan"));
				ImageView igv_sex = (ImageView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "igv_sex"));
				ImageButton ibtn_addhaoyou = (ImageButton)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "ibtn_addhaoyou"));



				// In the top three the rank shown equals the position, and each of those rows gets
				// its own yuan1 to yuan3 badge.
				String rankId = String.valueOf(position);
				String userName = ((BeanFriend)list2.get(position-1)).get_nickname();
				String userId = ((BeanFriend)list2.get(position-1)).getWemeAccount();
				String mac = ((BeanFriend)list2.get(position-1)).get_userid();
				String userGrade = "Lv:"+((BeanFriend)list2.get(position-1)).getGame_level();
				String pop = "人气："+((BeanFriend)list2.get(position-1)).get_weme_no();
				

				
				String sex = ((BeanFriend)list2.get(position-1)).get_gender();

				// Any relation other than RELATION_NO shows the haoyou2 image and disables the
				// add-friend button.
				if(((BeanFriend)list2.get(position-1)).getRelationFlag() != BeanFriend.RELATION_NO){
					ibtn_addhaoyou.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "haoyou2"));
					ibtn_addhaoyou.setEnabled(false);

				}

				tv1.setText(userName);
				if(userId == fragment.userId){
					ibtn_addhaoyou.setVisibility(View.GONE);
					ibtn.setVisibility(View.GONE);
					tv1.setText("(我)"+ userName);
					
				}
				
				// Gender "1" shows the nu drawable and "0" shows nan; any other value hides the
				// icon but keeps its space.
				if (sex.equals("1")) {
					igv_sex.setVisibility(View.VISIBLE);
					igv_sex.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "nu"));

				}else if(sex.equals("0")){
					igv_sex.setVisibility(View.VISIBLE);
					igv_sex.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "nan"));
				}else{
					igv_sex.setVisibility(View.INVISIBLE);
				}
				
				if (position ==1) {
					btn.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "yuan1"));
				}
				if (position ==2) {
					btn.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "yuan2"));
				}
				if (position ==3) {
					btn.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "yuan3"));
				}

				btn.setText(rankId);
				tv2.setText(userGrade);
				tv3.setText(pop);
                String url = CharHelper.AvatarUrl(getActivity(), ((BeanFriend) list2.get(position - 1)).get_pic_for_user_avatar());


				ImageLoader.getInstance().displayImage(url, igv, ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));

				// The listeners capture this position; every notifyDataSetChanged rebinds the
				// rows, so after a re-sort each listener points at the entry now shown there.
				click(position, ibtn);



				click_addhaoyou(position, ibtn_addhaoyou);


				// A like already recorded locally for this entry shows zan1 and disables the
				// button.
				if (ZanDao.queryHasZan(fragment.getActivity(), (BeanUserInfoOneItem)list2.get(position-1))) {
					ibtn.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "zan1"));
					ibtn.setEnabled(false);
				}

				
				// Tapping anywhere else on the row opens the add-friend dialog for this entry.
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						final autoAddFriendDialog dialog = new autoAddFriendDialog(fragment.getActivity(), (BeanUserInfoOneItem)list2.get(position-1));						
						dialog.show();
					}
				});
				
			}else if (position ==4) {
				// The second divider, with an empty label, separates the top three from the rest.
				view = View.inflate(fragment.getActivity(), ResourceUtils.getResId(fragment.getActivity(), "layout", "friends_rank_divider"), null);
				TextView tv2 = (TextView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "tv_rank_listview_divider"));
				tv2.setText("");
			}else if (position > 4) {
				Button btn = (Button)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "btn_rankId"));
				TextView tv1 = (TextView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "tv_username"));
				TextView tv2 = (TextView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "tv_usergrade"));
				TextView tv3 = (TextView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "tv_popnum"));
				ImageButton ibtn = (ImageButton)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "ibtn_zan"));
				ImageView igv = (ImageView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "ibtn_usertouxiang"));
				ImageView igv_sex = (ImageView)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "igv_sex"));
				ImageButton ibtn_addhaoyou = (ImageButton)view.findViewById(ResourceUtils.getResId(fragment.getActivity(), "id", "ibtn_addhaoyou"));


				// Below the divider the rank is one less than the position: row 5 shows rank 4,
				// taken from list2[3].
				String rankId = String.valueOf(position-1);
				String userName = ((BeanFriend)list2.get(position-2)).get_nickname();
				String userId = ((BeanFriend)list2.get(position-2)).getWemeAccount();
				String mac = ((BeanFriend)list2.get(position-2)).get_userid();
				String userGrade = "Lv:"+((BeanFriend)list2.get(position-2)).getGame_level();
				String pop = "人气："+((BeanFriend)list2.get(position-2)).get_weme_no();
				String sex = ((BeanFriend)list2.get(position-2)).get_gender();
				
				if (sex.equals("1")) {
					igv_sex.setVisibility(View.VISIBLE);
					igv_sex.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "nu"));
				}else if(sex.equals("0")){
					igv_sex.setVisibility(View.VISIBLE);
					igv_sex.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "nan"));
				}else{
					igv_sex.setVisibility(View.INVISIBLE);
				}

				if(((BeanFriend)list2.get(position-2)).getRelationFlag() != BeanFriend.RELATION_NO){
					ibtn_addhaoyou.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "haoyou2"));
					ibtn_addhaoyou.setEnabled(false);
				}
				// Every row below the top three uses the yuan3 badge.
				btn.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "yuan3"));

				btn.setText(rankId);
				tv1.setText(userName);
				tv2.setText(userGrade);
				tv3.setText(pop);

				if(userId.equals(fragment.userId)){
					ibtn_addhaoyou.setVisibility(View.GONE);
					ibtn.setVisibility(View.GONE);
					tv1.setText("(我)"+ userName);
					
				}

                String url = CharHelper.AvatarUrl(getActivity(), ((BeanFriend) list2.get(position - 2)).get_pic_for_user_avatar());
				ImageLoader.getInstance().displayImage(url, igv, ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));


				click(position, ibtn);

				click_addhaoyou(position, ibtn_addhaoyou);


				// Looked up with the list2[position - 2] entry, which is the same bean that this
				// row displays.
				if (ZanDao.queryHasZan(fragment.getActivity(), (BeanUserInfoOneItem)list2.get(position-2))) {
					ibtn.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "zan1"));
					ibtn.setEnabled(false);
				}

				
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						final autoAddFriendDialog dialog = new autoAddFriendDialog(fragment.getActivity(), (BeanUserInfoOneItem)list2.get(position-2));						
						dialog.show();
					}
				});
			}
			
			return view;
		}
		
		/**
		 * Replaces the list reference without copying; refreshData passes a fresh list, and
		 * notifyDataSetChanged must follow for the rows to change.
		 */
		public void setDatas(List list3) {
			
			this.list2 = list3;
		}
		
		 /**
		  * Binds the like button for row p. It sends a like request with the target's account and
		  * current popularity. When the server answers with result "1", the local count for the
		  * target is checked, the shown popularity is raised, the list is re-sorted and the like
		  * is recorded in ZanDao.
		  */
		 void click(final int p, ImageButton btn){
			btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HashMap map = new HashMap();
					map.put("mid", 133);
					
					String userName = null;
					String pop = null;
					
					// p must be a data row (1 to 3 or above 4); positions 0 and 4 never get this
					// listener, so userName and pop stay null only if that changes.
					if (p>4) {

						userName = ((BeanFriend)list2.get(p-2)).getWemeAccount();
						pop = String.valueOf(((BeanFriend)list2.get(p-2)).get_weme_no());
					}

						if (p==1||p==2||p==3){
							userName = ((BeanFriend)list2.get(p-1)).getWemeAccount();
							pop = String.valueOf(((BeanFriend)list2.get(p-1)).get_weme_no());

						}


					map.put("userId", fragment.userId);
					map.put("friendId", userName);
					map.put("type", "0");
					map.put("gameId", fragment.gameId);
					map.put("pop", pop);
					HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map, new IHttpClientPost() {
						
						@Override
						public void hcpoOk(String s) {
							try {
								JSONObject job = new JSONObject(s);
								String string = job.getString("result");
								
								if (string.equals("1")) {
									int pop;
									String userName = null;
									int relationFlag;
									String mac2 = null;
									int c ;

									if (p>4) {
										c = ZanDao.queryZanCount(fragment.getActivity(), (BeanUserInfoOneItem)list2.get(p-2));

										// A local count of 10 or more stops the update with a
										// toast. The return also skips the ZanDao insert and the
										// success toast, so such a like is not recorded locally.
										if (c>9) {
											Toast.makeText(fragment.getActivity(), "一天内最多对10人进行膜拜！", Toast.LENGTH_SHORT).show();
											return;
										}else {

											pop = Integer.valueOf(((BeanFriend) list2.get(p - 2)).get_weme_no());
											userName = ((BeanFriend) list2.get(p - 2)).getWemeAccount();
											relationFlag = ((BeanFriend) list2.get(p - 2)).getRelationFlag();
											mac2 = ((BeanFriend) list2.get(p - 2)).get_userid();
											// Any relation except RELATION_NO adds 2 to the shown
											// popularity, and a stranger adds 1: a friend at 7
											// becomes 9 and a stranger at 7 becomes 8. Only the
											// bean in list2 changes, not the server value.
											if (relationFlag != BeanFriend.RELATION_NO) {
												((BeanFriend) list2.get(p - 2)).set_weme_no(String.valueOf(pop + 2));
											} else {
												((BeanFriend) list2.get(p - 2)).set_weme_no(String.valueOf(pop + 1));
											}


											// Re-sorting may move the liked entry to a different
											// row; the refresh below rebinds every row to its new
											// place.
											java.util.Collections.sort(list2, comparator);

											notifyDataSetChanged();
										}
									}

									if(p==1||p==2||p==3){
										c = ZanDao.queryZanCount(fragment.getActivity(), (BeanUserInfoOneItem)list2.get(p-1));

										if (c>9) {
											Toast.makeText(fragment.getActivity(), "一天内最多对10人进行膜拜！", Toast.LENGTH_SHORT).show();
											return;
										}else {
											pop = Integer.valueOf(((BeanFriend) list2.get(p - 1)).get_weme_no());
											userName = ((BeanFriend) list2.get(p - 1)).getWemeAccount();
											relationFlag = ((BeanFriend) list2.get(p - 1)).getRelationFlag();
											mac2 = ((BeanFriend) list2.get(p - 1)).get_userid();
											if (relationFlag != BeanFriend.RELATION_NO) {
												((BeanFriend) list2.get(p - 1)).set_weme_no(String.valueOf(pop + 2));
											} else {
												((BeanFriend) list2.get(p - 1)).set_weme_no(String.valueOf(pop + 1));
											}
											java.util.Collections.sort(list2, comparator);
											notifyDataSetChanged();
										}
									}


									// mac2 is the liked entry's _userid, filled only by the branch
									// that matched p, and is stored with the current user's id.
									ZanDao.insertDataToDB(fragment.getActivity(), UserHelper.getUserid(fragment.getActivity()), mac2);

									Toast.makeText(fragment.getActivity(), "膜拜成功！", Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void hcpoError(String s) {
							// Any transport error gives a generic toast, and nothing local
							// changes.
							Toast.makeText(fragment.getActivity(), "失败！", Toast.LENGTH_LONG).show();
						}
					});
				}
			});
		}
		
		 /**
		  * Binds the add-friend button for row p using the same row-to-index mapping as getView.
		  * The current account and the target account are both parsed with Integer.valueOf, so
		  * each must be a numeric string.
		  */
		 void click_addhaoyou(final int p, ImageButton btn_add_friends){
			 btn_add_friends.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String friendId = null;
					BeanFriend bb=null;
					if (p==1||p==2||p==3) {
						friendId = ((BeanFriend)list2.get(p-1)).getWemeAccount();
						 bb = ((BeanFriend)list2.get(p-1));
					}
					if (p>4) {
						friendId = ((BeanFriend)list2.get(p-2)).getWemeAccount();
						bb = ((BeanFriend)list2.get(p-2));
					}
					// Captured here so the asynchronous callback updates the very bean that was
					// tapped, even if list2 is re-sorted meanwhile.
					final BeanFriend bean = bb;
					HttpClientEx.addFriends(fragment.getActivity(), Integer.valueOf(UserHelper.getWemeAccount(fragment.getActivity()))
                            , Integer.valueOf(friendId), new IAsyncCallback() {

                                @Override
                                public void onFailure(Object[] params) {
                                    WindowHelper.showTips(getActivity(), "关注失败");

                                }

                                @Override
                                public void onSuccess(Object[] params) {
                                    // The first callback parameter is taken as the new relation
                                    // flag and cast to Integer.
                                    int relationFlag = (Integer) params[0];
                                    int oldFlag = bean.getRelationFlag();
                                    bean.setRelationFlag(relationFlag);
                                    // Saving the updated bean keeps the friend table in line with
                                    // the new relation before the row is redrawn.
                                    FriendDao.saveToDB(getActivity(), UserHelper.getUserid(getActivity()), (bean));
                                    notifyDataSetChanged();
                                    myAdapter.notifyDataSetChanged();
									// This broadcast reaches the fragment's own receiver, which
									// calls doPost, so a successful add also reloads the whole
									// ranking from the server.
									LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("WEME_FRIEND_UPDATE")
                                            .putExtra("userid", bean.get_userid())
                                            .putExtra("relation", bean.getRelationFlag()));
                                    Toast.makeText(fragment.getActivity(), "加好友成功！", Toast.LENGTH_SHORT).show();

                                }
                            });
				}
			});
		 }
		
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is looked up by type and name through ResourceUtils at runtime, not through a
		// generated R constant.
		return LayoutInflater.from(getActivity()).inflate(ResourceUtils.getResId(getActivity(), "layout", "friends_rank"), null);
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		userId = String.valueOf(GameClient.getInstance().getUser().getId());
		gameId = String.valueOf(GameClient.getInstance().getGAME_ID());

		// getView() is only available after onCreateView has returned the inflated layout, which
		// is why the ListView is found here.
		lv_rank = (ListView)getView().findViewById(ResourceUtils.getResId(getActivity(), "id", "lv_rank"));
		list = new ArrayList();
		// The message is handled on a later turn of the handler's looper, after this method has
		// returned, so myAdapter is assigned by the time doPost runs.
		mhandler.sendEmptyMessage(0);
		myAdapter = new MyAdapterForLvRank(list);
		lv_rank.setAdapter(myAdapter);

        IntentFilter intentFilter = new IntentFilter("WEME_FRIEND_UPDATE");
        // Paired with the unregister in onDestroyView, so the receiver is active only while the
        // view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Message 0 starts doPost; other message codes are ignored.
	 */
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				doPost();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Formats the current date as year, month and day separated by slashes and keeps the
		// result in dateStr.
		date = new Date(System.currentTimeMillis());
		sdf = new SimpleDateFormat("yyyy/MM/dd"); 
		dateStr = sdf.format(date);
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	
	
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the WEME_FRIEND_UPDATE action reloads the list; the extras sent with it are not
			// read here.
			if (action.equals("WEME_FRIEND_UPDATE")) {
				doPost();
			}
			
		}
	};

}
