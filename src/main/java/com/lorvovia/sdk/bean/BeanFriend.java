/*
 * Represents a friend entry: a parsed user record plus relation, grouping, time and selection
 * state. parseJsonArray builds one entry per non-empty element of a JSON array through the
 * parent's string parser, and friendFilter narrows a list to entries marked FRIEND or FOLLOW.
 * setSortKey keeps the raw key in resSortKey and passes "#" to the parent when CharHelper.isLetter
 * rejects it. The parent's own JSON parse writes its sort key directly, so this override only acts
 * on later setSortKey calls, including those made by the parent's update.
 */
package com.lorvovia.sdk.bean;

import android.text.TextUtils;

import com.lorvovia.sdk.helper.CharHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BeanFriend extends BeanUserInfoOneItem {
	private static final long serialVersionUID = 6213591184839415437L;
	
	public static final int RELATION_NO = 0;
	public static final int RELATION_FANS = 1;
	public static final int RELATION_FOLLOW = 2;
	public static final int RELATION_FRIEND = 3;

	public static final int FROM_UNKNOWN = 0; // 默认unknown
	public static final int FROM_FANS = 1;
	public static final int FROM_FOLLOW = 2;

	/** 未替换为"#"之前的原始排序键 */
	private String resSortKey;

	private String sortLetter;
	private int relationFlag = RELATION_NO;
	/** 关注时间 */
	private String time;
	/** 粉丝 */
	private String fansTime;
	private int fromStatue = FROM_UNKNOWN;
	private int IsSelected = 0;
	private boolean isRead = true;
	
	/**
	 * Returns null for null input but an empty list when nothing matches; every element is cast to
	 * BeanFriend, so a list holding another type throws ClassCastException.
	 */
	public static List friendFilter(List userInfoOneItems) {
		if(userInfoOneItems!=null){
			List<BeanFriend> friends = new ArrayList<BeanFriend>();
			@SuppressWarnings("unchecked")
			Iterator<BeanFriend> friendIt = userInfoOneItems.iterator();
			while(friendIt.hasNext()) {
				BeanFriend friend = friendIt.next();
				if( friend.getRelationFlag() == RELATION_FRIEND ||
						friend.getRelationFlag() == RELATION_FOLLOW ) {
					friends.add(friend);
				}
			}
			return friends;
		}
		return null;
	}
	
	/**
	 * Null, empty or whitespace-only input yields an empty list, and malformed array text throws
	 * JSONException; empty elements are skipped, while an element whose own parse fails still
	 * becomes an entry because the parent swallows that error.
	 */
	public static List parseJsonArray(String json) throws JSONException {
		List friends = new ArrayList();
		if (!TextUtils.isEmpty(json)) {
			if (!TextUtils.isEmpty(json.trim())) {
					JSONArray jsonArray = new JSONArray(json);
					int length = jsonArray.length();
					for (int index = 0; index < length; index++) {
						String friend = jsonArray.getString(index);
						if (!TextUtils.isEmpty(friend)) {
							BeanFriend one = new BeanFriend(friend);
							friends.add(one);
						}
					}
			}
		}
		return friends;
	}

	public BeanFriend() {

	}

	/**
	 * Parses through the parent, then sets the relation to RELATION_NO; since the parent catches
	 * parse errors, a bad string gives an entry holding only default values.
	 */
	public BeanFriend(String jsonString) {
		super(jsonString);
		setRelationFlag(RELATION_NO);
	}

	/**
	 * First character of the sort key, or an empty string when the key is null or empty; a key of
	 * "ZHANG" gives "Z".
	 */
	public String getAlpha() {
		return !TextUtils.isEmpty(getSortKey()) ? getSortKey().substring(0, 1)
				: "";
	}

	public String getFansTime() {
		return fansTime;
	}

	public int getFromStatue() {
		return fromStatue;
	}

	public int getIsSelected() {
		return IsSelected;
	}

	public int getRelationFlag() {
		return relationFlag;
	}

	public String getResSortKey() {
		return resSortKey;
	}

	@Override
	public String getSortKey() {
		return super.getSortKey();
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public String getTime() {
		return time;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setFansTime(String fansTime) {
		this.fansTime = fansTime;
	}

	public void setFromStatue(int fromStatue) {
		this.fromStatue = fromStatue;
	}

	public void setIsSelected(int isSelected) {
		IsSelected = isSelected;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setRelationFlag(int relationFlag) {
		this.relationFlag = relationFlag;
	}

	@Override
	public void setSortKey(String sortKey) {
		if (!CharHelper.isLetter(sortKey)) {
			super.setSortKey("#");
		} else {
			super.setSortKey(sortKey);
		}
		this.resSortKey = sortKey;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return get_userid() + "," + getSortKey();
	}

	/**
	 * Copies these five fields as they are, including null or empty values, unlike the parent's
	 * update, which keeps current values when the incoming ones are empty; a null item changes
	 * nothing.
	 */
	public void updateBeanFriendByUserInfo(BeanUserInfoOneItem item) {
		if (item != null) {
			set_gender(item.get_gender());
			set_nickname(item.get_nickname());
			set_pic_for_user_avatar(item.get_pic_for_user_avatar());
			setOnlineStatus(item.getOnlineStatus());
			setLastUpdateOnlineStatusTime(item.getLastUpdateOnlineStatusTime());
		}
	}
	
}
