/*
 * Loads the friends popularity ranking for the current game and shows it in a list. When the view
 * is created, the user and game ids are read from the GameClient singleton and one POST is sent
 * with mid 132. The response's "list" array becomes FriendRankBean entries, which paixu sorts into
 * descending popularity before they are handed to MyAdapterForLvRank. The fields are
 * package-visible because the adapter reads userId, gameId, dateStr, list and myAdapter directly,
 * and it calls paixu again after a successful like.
 */
package com.lorvovia.sdk.home.contact;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FriendsRankFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView lv_rank;
	String userId;
	String gameId;
	MyAdapterForLvRank myAdapter;
	/**
	 * Raw list of FriendRankBean. Once the response arrives, the adapter holds this same object,
	 * and paixu reorders it in place, so both see each change.
	 */
	List list;
	Date date;
	SimpleDateFormat sdf;
	/**
	 * Today's date as yyyy/MM/dd, which the adapter uses as the day key in mobaiDayCount. It is
	 * computed once in onCreate, so it stays fixed for the life of this fragment.
	 */
	String dateStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		date = new Date(System.currentTimeMillis());
		sdf = new SimpleDateFormat("yyyy/MM/dd");
		dateStr = sdf.format(date);
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is looked up by name through ResourceUtils rather than by a generated R id.
		View view = LayoutInflater.from(getActivity()).inflate(
				ResourceUtils.getResId(getActivity(), "layout", "friends_rank"),
				null);
		
		// Both ids are kept as strings because they are sent as request parameters and
		// concatenated into the adapter's SQL.
		userId = String.valueOf(GameClient.getInstance().getUser().getId());
		gameId = String.valueOf(GameClient.getInstance().getGAME_ID());
		
		lv_rank = (ListView) view.findViewById(ResourceUtils.getResId(
				getActivity(), "id", "lv_rank"));
		// 设置请求参数
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mid", 132);
		map.put("gameId", gameId);
		LLog.v("dsadfadf", String.valueOf(gameId) + "::");
		// Created before the request so the callback can add to it. No adapter is set until hcpoOk
		// has filled and sorted it.
		list = new ArrayList();
		// 发出网络请求,获取好友人气王排名
		HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map,
				new IHttpClientPost() {

					// A failed request is only logged, so no adapter is ever set and the list
					// shows no rows.
					@Override
					public void hcpoError(String Error) {
						LLog.d("aaaaaaaaaaaaaa", Error);
					}

					@Override
					public void hcpoOk(String response) {
						LLog.d("aaaaaaaaaaaaaa", response);
						JSONArray data_array;
						try {
							// Every field is read with a strict getter. An entry lacking any of
							// these keys, or holding a non-numeric userId, pop, userGrade or sex,
							// throws JSONException. The catch below then leaves the entries parsed
							// so far in list but never sets the adapter.
							data_array = new JSONObject(response)
									.getJSONArray("list");
							for (int i = 0; i < data_array.length(); i++) {
								JSONObject jsonObject = data_array
										.getJSONObject(i);
								FriendRankBean rankBean = new FriendRankBean();
								String userNick = jsonObject
										.getString("nickName");
								String userId = String.valueOf(jsonObject
										.getInt("userId"));
								String popRank = String.valueOf(jsonObject
										.getInt("pop"));
								String userGrade = String.valueOf(jsonObject
										.getInt("userGrade"));
								String sex = String.valueOf(jsonObject
										.getInt("sex"));
								String avatarImg=jsonObject.getString("avatarImg");
								rankBean.setUserId(userId);
								rankBean.setUserNick(userNick);
								rankBean.setPopRank(Integer.valueOf(popRank));
								rankBean.setUserGrade(userGrade);
								rankBean.setSex(sex);
								rankBean.setAvatarImg(avatarImg);
								list.add(rankBean);
							}
							// 调用排序方法
							list = paixu(list);
							// 传list到MyAdapterforLvRank里去
							myAdapter = new MyAdapterForLvRank(
									FriendsRankFragment.this, list);
							// The adapter is built only after paixu has run, so the first rows
							// drawn are already in rank order.
							lv_rank.setAdapter(myAdapter);
							LLog.d("bbbbbbbbbbbbb", String.valueOf(list.size())
									+ ":");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		// Registered right away, before any rows exist; it takes effect once the adapter is set in
		// the callback.
		lv_rank.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
	}

	/**
	 * Bubble sort into descending popRank, done in place, where each pass i moves the smallest
	 * remaining value to index i. Only strictly greater values are swapped, so equal pops keep
	 * their order. Example with pops [3, 7, 5]: pass i=2 swaps at j=0 giving [7, 3, 5] and at j=1
	 * giving [7, 5, 3], then pass i=1 compares 5 with 7 and does nothing. Lists of size 0 or 1
	 * skip the loop, and the same list object is returned.
	 */
	List paixu(List list) {
		for (int i = list.size() - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				if (((FriendRankBean) list.get(j + 1)).getPopRank() > ((FriendRankBean) list
						.get(j)).getPopRank()) {
					// A swap copies fields between the two beans through the temporary s instead
					// of swapping list slots. Each slot keeps its bean object and only these nine
					// fields move, so any other bean field stays where it was.
					FriendRankBean s = new FriendRankBean();
					s.setUserId(((FriendRankBean) list.get(j)).getUserId());
					s.setUserNick(((FriendRankBean) list.get(j)).getUserNick());
					s.setPopRank(((FriendRankBean) list.get(j)).getPopRank());
					s.setGameId(((FriendRankBean) list.get(j)).getGameId());
					s.setFlower(((FriendRankBean) list.get(j)).getFlower());
					s.setUserGrade(((FriendRankBean) list.get(j))
							.getUserGrade());
					s.setSex(((FriendRankBean) list.get(j)).getSex());
					s.setAvatarImg(((FriendRankBean) list.get(j)).getAvatarImg());
					s.setMac(((FriendRankBean) list.get(j)).getMac());
					((FriendRankBean) list.get(j))
							.setUserId(((FriendRankBean) list.get(j + 1))
									.getUserId());
					((FriendRankBean) list.get(j))
							.setUserNick(((FriendRankBean) list.get(j + 1))
									.getUserNick());
					((FriendRankBean) list.get(j))
							.setPopRank(((FriendRankBean) list.get(j + 1))
									.getPopRank());
					((FriendRankBean) list.get(j))
							.setGameId(((FriendRankBean) list.get(j + 1))
									.getGameId());
					((FriendRankBean) list.get(j))
							.setFlower(((FriendRankBean) list.get(j + 1))
									.getFlower());
					((FriendRankBean) list.get(j))
							.setUserGrade(((FriendRankBean) list.get(j + 1))
									.getUserGrade());
					((FriendRankBean) list.get(j))
							.setSex(((FriendRankBean) list.get(j + 1))
									.getSex());
					((FriendRankBean) list.get(j))
							.setAvatarImg(((FriendRankBean) list.get(j + 1))
									.getAvatarImg());
					((FriendRankBean) list.get(j))
							.setMac(((FriendRankBean) list.get(j + 1))
									.getMac());
					((FriendRankBean) list.get(j + 1)).setUserId(s.getUserId());
					((FriendRankBean) list.get(j + 1)).setUserNick(s
							.getUserNick());
					((FriendRankBean) list.get(j + 1)).setPopRank(s
							.getPopRank());
					((FriendRankBean) list.get(j + 1)).setGameId(s.getGameId());
					((FriendRankBean) list.get(j + 1)).setFlower(s.getFlower());
					((FriendRankBean) list.get(j + 1)).setUserGrade(s
							.getUserGrade());
					((FriendRankBean) list.get(j + 1)).setSex(s.getSex());
					((FriendRankBean) list.get(j + 1)).setAvatarImg(s
							.getAvatarImg());
					((FriendRankBean) list.get(j + 1)).setMac(s.getMac());
				}
			}
		}
		return list;
	}
}
