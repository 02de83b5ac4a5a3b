/*
 * Backs the ranking ListView and handles the like button on each ranked row. Rows are laid out as
 * a header divider, the top three entries, a blank divider and then the rest, so getView and click
 * both map a row position back to a list index by subtracting 1 or 2. A like first checks a local
 * SQLite table, mobaiDayCount, for how many likes the user has given today, then sends mid 133.
 * When the server reports success, the entry's pop is raised locally, the fragment's list is
 * re-sorted and redrawn, and a row for today is inserted. getView reads the same table to disable
 * the button for friends already liked today.
 */
package com.lorvovia.sdk.home.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.database.Cursor;

import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.ixtato.GameClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MyAdapterForLvRank extends BaseAdapter {
	/**
	 * Supplies the Activity, the user and game ids, today's date key, paixu and myAdapter.
	 */
	final  FriendsRankFragment fragment;
	List list2 = new ArrayList();

	public MyAdapterForLvRank(FriendsRankFragment fragment, List list) {
		this.fragment = fragment;
		// Keeps the reference rather than a copy, so list2 is the same list the fragment sorts and
		// updates.
		list2 = list;

	}

	/**
	 * Attaches a fresh listener to the row's like button; position is the adapter row as it was
	 * when getView ran.
	 */
	void click(final int position, final ImageButton ibtn_zan) {
		// 给膜拜按钮设置监听器
		ibtn_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 每天最多给三人膜拜: checked before the request too, so the server counts no like
				// that is refused here.
				if (WemeDbHelper.db_get_count(fragment.getActivity(),
						"select count(*) from mobaiDayCount where day=? and fromUserId=?",
						new String[] { fragment.dateStr, fragment.userId }) > 2) {
					Toast.makeText(fragment.getActivity(), "一天内最多对3人进行膜拜！", 0).show();
					return;
				}
				// mid 133 selects the like call. The pop sent is the entry's value before the
				// increment applied on success.
				HashMap<String, Object> map = new HashMap<String, Object>();
				String friendId = null;
				String pop = null;
				map.put("mid", 133);
				// Rows after the blank divider at 4 map to list index position-2, and rows 1 to 3
				// map to position-1. Rows 0 and 4 are dividers with no button, so they never reach
				// this code.
				if (position > 4) {
					friendId = ((FriendRankBean) list2.get(position - 2))
							.getUserId();
					pop = String.valueOf(((FriendRankBean) list2.get(position - 2))
							.getPopRank());
				}
				if (position == 1 || position == 2 || position == 3) {
					friendId = ((FriendRankBean) list2.get(position - 1))
							.getUserId();
					pop = String.valueOf(((FriendRankBean) list2.get(position - 1))
							.getPopRank());
				}
				map.put("userId", fragment.userId);
				map.put("friendId", friendId);
				map.put("type", "0");
				map.put("gameId", fragment.gameId);
				map.put("pop", pop);
				// 调用膜拜接口
				HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map,
						new IHttpClientPost() {

							// On failure nothing is stored locally, so the button stays enabled
							// and the daily count is unchanged.
							@Override
							public void hcpoError(String Error) {
								Toast.makeText(fragment.getActivity(), "失败！",
										Toast.LENGTH_LONG).show();
							}

							@Override
							public void hcpoOk(String response) {
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(response);
									// Any result other than "1" is ignored. A missing result key
									// throws JSONException, which is only printed.
									if (jsonObject.getString("result").equals(
											"1")) {
										// 每天最多给三人膜拜
										String sql = "select * from mobaiDayCount where day='"
												+ fragment.dateStr
												+ "' and fromUserId='"
												+ fragment.userId + "'";
										// Counts today's likes again, after the server call. With
										// three rows already stored, the local update and the
										// insert are both skipped.
										Cursor cursor = WemeDbHelper.db_select(
												fragment.getActivity(), sql);
										String toUserId = null;// 膜拜的人Id
										if (position > 4) {
											if (cursor.getCount() > 2) {
												Toast.makeText(fragment.getActivity(),
														"一天内最多对3人进行膜拜！", 0)
														.show();
												return;
											} else {
												// 得到position-2那条数据的人气加1
												int p = ((FriendRankBean) fragment.list
														.get(position - 2))
														.getPopRank();
												// toUserId is read before the pop is raised and
												// paixu runs, because the sort may move this friend
												// to another index.
												toUserId = ((FriendRankBean) fragment.list
														.get(position - 2))
														.getUserId();
												((FriendRankBean) fragment.list
														.get(position - 2))
														.setPopRank(p + 1);
												// paixu returns the same list, so the adapter's
												// list2 sees the new order and notifyDataSetChanged
												// redraws it. Example: pops [9, 6, 6] with a like on
												// index 2 become [9, 6, 7], and sorting gives [9, 7,
												// 6].
												fragment.list = fragment.paixu(fragment.list);
												// 更新list
												fragment.myAdapter
														.notifyDataSetChanged();
											}
										}
										if (position == 1 || position == 2
												|| position == 3) {
											if (cursor.getCount() > 2) {
												Toast.makeText(fragment.getActivity(),
														"一天内最多对3人进行膜拜！", 0)
														.show();
												return;
											} else {
												// 得到position-1那条数据的人气加1
												int p = ((FriendRankBean) fragment.list
														.get(position - 1))
														.getPopRank();
												toUserId = ((FriendRankBean) fragment.list
														.get(position - 1))
														.getUserId();
												((FriendRankBean) fragment.list
														.get(position - 1))
														.setPopRank(p + 1);
												fragment.list = fragment.paixu(fragment.list);
												// 更新list
												fragment.myAdapter
														.notifyDataSetChanged();
											}
										}
										// 向数据库插入数据
										String sql1 = "insert into mobaiDayCount(day,fromUserId,toUserId) values('"
												+ fragment.dateStr
												+ "','"
												+ fragment.userId
												+ "','"
												+ toUserId
												+ "')";
										// The inserted row is what getView finds to disable this
										// friend's button, and what the three-a-day checks count.
										WemeDbHelper.db_exec(fragment.getActivity()
												.getApplicationContext(), sql1);
										// A duration of 0 is Toast.LENGTH_SHORT.
										Toast.makeText(fragment.getActivity(), "膜拜成功！", 0)
												.show();
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		});
	}

	/**
	 * Example: 5 entries give 7 rows, with divider 0, entries 0 to 2 at rows 1 to 3, divider 4,
	 * and entries 3 and 4 at rows 5 and 6. 2 entries give 3 rows and no second divider.
	 */
	@Override
	public int getCount() {
		// The two extra rows are the dividers at positions 0 and 4; with fewer than 3 entries there is
		// no row 4.
		return list2.size() + (list2.size() < 3 ? 1 : 2);
	}

	@Override
	public Object getItem(int position) {
		return list2.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so an item layout is inflated on every call. A row's button
		// therefore starts from the layout's default state and is disabled below only after
		// checking the table; divider rows replace this view.
		View view = View.inflate(fragment.getActivity(), ResourceUtils.getResId(
				fragment.getActivity(), "layout",
				"friends_rank_lvrank_item"), null);
		if (position == 0) {
			view = View.inflate(fragment.getActivity(), ResourceUtils.getResId(
					fragment.getActivity(), "layout", "friends_rank_divider"),
					null);
			TextView tv_divider = (TextView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id",
							"tv_rank_listview_divider"));
			tv_divider.setText("人气王");
		}
		// Top three rows show entry position-1, with a rank label equal to position.
		if (position == 1 || position == 2 || position == 3) {
			Button btn_rankId = (Button) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "btn_rankId"));
			TextView tv_username = (TextView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "tv_username"));
			TextView tv_usergrade = (TextView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "tv_usergrade"));
			TextView tv_popnum = (TextView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "tv_popnum"));
			ImageButton ibtn_zan = (ImageButton) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "ibtn_zan"));
			ImageView igv_sex=(ImageView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "igv_sex"));
			String rankId = String.valueOf(position);
			String userNick = ((FriendRankBean) list2.get(position - 1))
					.getUserNick();
			String userId = ((FriendRankBean) list2.get(position - 1))
					.getUserId();
			String userGrade = "Lv:"
					+ ((FriendRankBean) list2.get(position - 1)).getUserGrade();
			String popRank = "人气：" + ((FriendRankBean) list2.get(position - 1)).getPopRank();
			// sex is read from fragment.list, the same list as list2. Values other than "1" and
			// "0" leave the icon without a background.
			String sex=((FriendRankBean)fragment.list.get(position-1)).getSex();
			if(sex.equals("1")){
				igv_sex.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "nu"));
			}
			if(sex.equals("0")){
				igv_sex.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "nan"));
			}
			// Each of the top three gets its own badge background, while later rows all use yuan3.
			if(position==1){
				btn_rankId
				.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(),
						"drawable", "yuan1"));
			}
			if(position==2){
				btn_rankId
				.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(),
						"drawable", "yuan2"));
			}
			if(position==3){
				btn_rankId
				.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(),
						"drawable", "yuan3"));
			}
			btn_rankId.setText(rankId);
			tv_username.setText(userNick);
			tv_usergrade.setText(userGrade);
			tv_popnum.setText(popRank);
			// A new listener is set each time the row is drawn, so it always uses this row's
			// current position.
			click(position, ibtn_zan);
			// 再刷新页面时判断当天是否已给当前好友膜拜过
			String sql = "select * from mobaiDayCount where day='" + fragment.dateStr
					+ "' and fromUserId='"
					+ fragment.userId + "'"
					+ " and toUserId='" + userId + "'";
			// Looks for a like given today by this user to the friend in this row. If one is
			// found, the button switches to zan1 and is disabled, so this screen offers no second
			// like for that friend today.
			Cursor cursor = WemeDbHelper.db_select(fragment.getActivity(),
					sql);
			// 如果给第position个人膜拜过则膜拜按钮变颜色，不可按
			if (cursor.getCount() > 0) {
				ibtn_zan.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(),
						"drawable", "zan1"));
				ibtn_zan.setEnabled(false);
			}
			cursor.close();
		}
		// Blank divider separating the top three from the rest; getCount includes this row only
		// when there are at least 3 entries.
		if (position == 4) {
			view = View.inflate(fragment.getActivity(), ResourceUtils.getResId(
					fragment.getActivity(), "layout", "friends_rank_divider"),
					null);
			TextView tv_divider = (TextView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id",
							"tv_rank_listview_divider"));
			tv_divider.setText("");
		}
		// Remaining rows show entry position-2, and the rank label is position-1 to skip the
		// divider; for example, row 5 shows entry 3 with rank 4.
		if (position > 4) {
			Button btn_rankId = (Button) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "btn_rankId"));
			TextView tv_username = (TextView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "tv_username"));
			TextView tv_usergrade = (TextView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "tv_usergrade"));
			TextView tv_popnum = (TextView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "tv_popnum"));
			ImageButton ibtn_zan = (ImageButton) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "ibtn_zan"));
			ImageView igv_sex=(ImageView) view.findViewById(ResourceUtils
					.getResId(fragment.getActivity(), "id", "igv_sex"));
			String rankId = String.valueOf(position - 1);
			String userNick = ((FriendRankBean) list2.get(position - 2))
					.getUserNick();
			String userId = ((FriendRankBean) list2.get(position - 2))
					.getUserId();
			String userGrade = "Lv:"
					+ ((FriendRankBean) list2.get(position - 2)).getUserGrade();
			String popRank = "人气：" + ((FriendRankBean) list2.get(position - 2)).getPopRank();
			String sex=((FriendRankBean)fragment.list.get(position-2)).getSex();
			if(sex.equals("1")){
				igv_sex.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "nu"));
			}
			if(sex.equals("0")){
				igv_sex.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(), "drawable", "nan"));
			}
			btn_rankId.setText(rankId);
			btn_rankId.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(),
					"drawable", "yuan3"));
			tv_username.setText(userNick);
			tv_usergrade.setText(userGrade);
			tv_popnum.setText(popRank);
			click(position, ibtn_zan);
			String sql = "select * from mobaiDayCount where day='" + fragment.dateStr
					+ "' and fromUserId='"
					+ fragment.userId + "'"
					+ " and toUserId='" + userId + "'";
			Cursor cursor = WemeDbHelper.db_select(fragment.getActivity(),
					sql);
			// 如果给第position个人膜拜过则膜拜按钮变颜色，不可按
			if (cursor.getCount() > 0) {
				ibtn_zan.setBackgroundResource(ResourceUtils.getResId(fragment.getActivity(),
						"drawable", "zan1"));
				ibtn_zan.setEnabled(false);
			}
			cursor.close();
		}
		return view;

	}
}
