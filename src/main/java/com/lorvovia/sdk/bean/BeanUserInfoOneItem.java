/*
 * Holds one user's profile as strings, filled mainly by parse_data from a JSON object string,
 * which both data constructors call. parseData and parseDatas turn a JSON array into a list of
 * such items, and update merges another item's non-empty fields into this one. parse_data also
 * stamps lastUpdateOnlineStatusTime with the server clock when an application context is
 * available. BeanFriend extends this type and overrides setSortKey, so update and any other
 * setSortKey call behave differently on friend entries.
 */
package com.lorvovia.sdk.bean;

import android.content.Context;
import android.text.TextUtils;

import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.utils.LLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanUserInfoOneItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Online-status values as text; parse_data falls back to "0", the same value as
	 * STATUS_OFF_LINE, when line_status is absent.
	 */
	public static final String STATUS_OFF_LINE = "0";
	public static final String STATUS_ON_LINE = "1";
	public static final String STATUS_GAME = "2";
	private String useridId;
	private String wemeNo;
	private String gender;
	private String nickname;
	private String signature;
	private String picForUserAvatar;
	private String picForUserAvatarBig;
	private String wemeId;
	private String expandInfo;
	/**
	 * Starts as an empty string rather than null; setSortKey ignores null, so passing null keeps
	 * whatever key is already held.
	 */
	private String sortKey = "";
	/** 是否是会所成员 */
	private String userIsManage = "0";
	private String wemeEmail;
	private String wemePhone;
	private String gameName;
	private String wemeAccount;
	private String game_level;
	/** 最后在线时间 */
	private String lastOnlineTime;
	/** 在线状态 */
	private String onlineStatus;
	/**
	 * Text form of the server time in milliseconds at the moment the record was last parsed, not a
	 * value taken from the JSON.
	 */
	private String lastUpdateOnlineStatusTime;
	/** 名气 */
	private String popularity;

	public BeanUserInfoOneItem() {
	}

	/**
	 * data must be non-null, because toString is called before the guarded parse; the object is
	 * turned into text and parsed again.
	 */
	public BeanUserInfoOneItem(JSONObject data) {
		parse_data(data.toString());
	}

	public BeanUserInfoOneItem(String data) {
		parse_data(data);
	}

	/**
	 * Null, empty or whitespace-only input gives an empty list, and malformed array text throws
	 * JSONException. Each element is logged and empty elements are skipped; every other element
	 * becomes an item even if its own parse fails, because parse_data swallows those errors.
	 */
	public static List parseData(String json) throws JSONException {
		List items = new ArrayList();
		if (!TextUtils.isEmpty(json)) {
			if (!TextUtils.isEmpty(json.trim())) {
				JSONArray jsonArray = new JSONArray(json);
				int length = jsonArray.length();
				for (int index = 0; index < length; index++) {
					String item = jsonArray.getString(index);
					LLog.d("解析用户", index + " = " + item);
					if (!TextUtils.isEmpty(item)) {
						BeanUserInfoOneItem one = new BeanUserInfoOneItem(
								item);
						items.add(one);
					}
				}
			}
		}
		return items;
	}

	public String getExpandInfo() {
		return expandInfo;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGame_level() {
		return game_level;
	}

	public String getLastOnlineTime() {
		return lastOnlineTime;
	}

	public String getLastUpdateOnlineStatusTime() {
		return lastUpdateOnlineStatusTime;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public String getPopularity() {
		return popularity;
	}

	public String getSignature() {
		return signature;
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getUserIsManage() {
		return userIsManage;
	}

	public String getWemeAccount() {
		return wemeAccount;
	}

	public String getWemeEmail() {
		return wemeEmail;
	}

	public String getWemePhone() {
		return wemePhone;
	}

	public String get_gender() {
		return gender;
	}

	public String get_nickname() {
		return nickname;
	}

	/**
	 * Applies CharHelper.convertSymbol to the stored nickname on every call; a nickname read by
	 * parse_data has already been passed through it once.
	 */
	public String get_nickname_convert_symbol() {
		return CharHelper.convertSymbol(nickname);
	}

	public String get_pic_for_user_avatar() {
		return picForUserAvatar;
	}

	public String get_pic_for_user_avatar_big() {
		return picForUserAvatarBig;
	}

	public String get_signature() {
		return signature;
	}

	public String get_userid() {
		return useridId;
	}

	public String get_weme_id() {
		return wemeId;
	}

	public String get_weme_no() {
		return wemeNo;
	}

	/**
	 * Unlike the static parseData, this neither logs nor skips empty elements: an empty element
	 * still yields an item, whose parse fails inside parse_data and leaves only default values. It
	 * reads no state of this instance.
	 */
	public List parseDatas(String json) throws JSONException {
		List items = new ArrayList();
		if (!TextUtils.isEmpty(json)) {
			if (!TextUtils.isEmpty(json.trim())) {
				JSONArray jsonArray = new JSONArray(json);
				if (jsonArray.length() > 0) {
					int length = jsonArray.length();
					for (int index = 0; index < length; index++) {
						String item = jsonArray.getString(index);
						BeanUserInfoOneItem one = new BeanUserInfoOneItem(item);
						items.add(one);
					}
				}
			}
		}
		return items;
	}

	/**
	 * Keyed fields are assigned only when present and non-null, so an absent key keeps any earlier
	 * value. Any exception, including malformed JSON, is caught and printed; fields assigned
	 * before the failure stay in place, and the time stamp is skipped.
	 */
	public void parse_data(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);

			if (jsonObject.has("userid") && !jsonObject.isNull("userid")) {
				this.useridId = jsonObject.getString("userid");
			}

			if (jsonObject.has("gender") && !jsonObject.isNull("gender")) {
				this.gender = jsonObject.getString("gender");
			}

			if (jsonObject.has("nickname") && !jsonObject.isNull("nickname")) {
				this.nickname = jsonObject.getString("nickname");
				this.nickname = CharHelper.convertSymbol(nickname);
			}
			if (jsonObject.has("signature") && !jsonObject.isNull("signature")) {
				this.signature = jsonObject.getString("signature");
				this.signature = CharHelper.convertSymbol(signature);
			}

			if (jsonObject.has("pic_for_user_avatar")
					&& !jsonObject.isNull("pic_for_user_avatar")) {
				this.picForUserAvatar = CharHelper.convertSymbol(jsonObject
						.getString("pic_for_user_avatar"));
			}

			if (jsonObject.has("pic_for_user_avatar_big")
					&& !jsonObject.isNull("pic_for_user_avatar_big")) {
				this.picForUserAvatarBig = jsonObject
						.getString("pic_for_user_avatar_big");
			}

			if (jsonObject.has("weme_no") && !jsonObject.isNull("weme_no")) {
				this.wemeNo = jsonObject.getString("weme_no");
			}

			if (jsonObject.has("weme_id") && !jsonObject.isNull("weme_id")) {
				this.wemeId = jsonObject.getString("weme_id");
			}

			// The key is written to the field directly, bypassing setSortKey, so it is not
			// upper-cased and a subclass override such as BeanFriend's "#" substitution does not
			// run here.
			if (jsonObject.has("sort_key") && !jsonObject.isNull("sort_key")) {
				this.sortKey = jsonObject.getString("sort_key");
				this.sortKey = CharHelper.convertSymbol(sortKey);
			}

			if (jsonObject.has("expand_info")
					&& !jsonObject.isNull("expand_info")) {
				this.expandInfo = jsonObject.optString("expand_info", "");
				this.expandInfo = CharHelper.convertSymbol(expandInfo);
			}

			if (jsonObject.has("game_level")
					&& !jsonObject.isNull("game_level")) {
				this.game_level = jsonObject.optString("game_level");
			}

			if (jsonObject.has("user_is_manage")
					&& !jsonObject.isNull("user_is_manage")) {
				this.userIsManage = jsonObject.optString("user_is_manage");
			}

			// From here on, optString is used without a presence check. A missing key replaces
			// phone, account and last-online time with an empty string instead of keeping the old
			// value, and the game name gets convertSymbol's result for an empty string.
			this.gameName = CharHelper.convertSymbol(jsonObject
					.optString("game_nickname"));
			this.wemePhone = jsonObject.optString("weme_phone");
			// The email is taken only when the verified flag's text equals "1"; otherwise the
			// field keeps its earlier value.
			if (jsonObject.optString("weme_email_is_verified").equals("1")) {
				this.wemeEmail = jsonObject.optString("weme_email");
			}
			this.wemeAccount = jsonObject.optString("weme_account");
			// A missing line_status defaults to "0", so an item without status data reads as
			// offline.
			this.onlineStatus = jsonObject.optString("line_status", "0");
			this.lastOnlineTime = jsonObject.optString("last_online_time");
			Context context = ActivityStackHelper.getInstance()
					.getApplication();
			// Without an application context the stamp is skipped, and the field keeps its
			// previous value, which is null on a new item.
			if (context != null) {
				long serverTime = ServerTimeHelper.getInstance(context)
						.getServerTimeInMillis();
				lastUpdateOnlineStatusTime = "" + serverTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setExpandInfo(String expandInfo) {
		this.expandInfo = expandInfo;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGame_level(String game_level) {
		this.game_level = game_level;
	}

	public void setLastOnlineTime(String lastOnlineTime) {
		this.lastOnlineTime = lastOnlineTime;
	}

	public void setLastUpdateOnlineStatusTime(
			String lastUpdateOnlineStatusTime) {
		this.lastUpdateOnlineStatusTime = lastUpdateOnlineStatusTime;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Upper-cases with the default locale, so "li" becomes "LI", but the result can differ by
	 * device locale, for example for the letter i under Turkish rules. Null is ignored and the
	 * current key is kept.
	 */
	public void setSortKey(String sortKey) {
		if (sortKey != null) {
			this.sortKey = sortKey.toUpperCase(Locale.getDefault());
		}
	}

	public void setUserIsManage(String userIsManage) {
		this.userIsManage = userIsManage;
	}

	public void setWemeAccount(String wemeAccount) {
		this.wemeAccount = wemeAccount;
	}

	public void setWemeEmail(String wemeEmail) {
		this.wemeEmail = wemeEmail;
	}

	public void setWemePhone(String wemePhone) {
		this.wemePhone = wemePhone;
	}

	public void set_gender(String gender) {
		this.gender = gender;
	}

	public void set_nickname(String nickname) {
		this.nickname = nickname;
	}

	public void set_pic_for_user_avatar(String picForUserAvatar) {
		this.picForUserAvatar = picForUserAvatar;
	}

	public void set_pic_for_user_avatar_big(String picForUserAvatarBig) {
		this.picForUserAvatarBig = picForUserAvatarBig;
	}

	public void set_signature(String signature) {
		this.signature = signature;
	}

	public void set_userid(String useridId) {
		this.useridId = useridId;
	}

	public void set_weme_id(String wemeId) {
		this.wemeId = wemeId;
	}

	public void set_weme_no(String wemeNo) {
		this.wemeNo = wemeNo;
	}

	@Override
	public String toString() {
		return "BeanUserInfoOneItem [useridId=" + useridId + ", wemeNo="
				+ wemeNo + ", gender=" + gender + ", nickname=" + nickname
				+ ", signature=" + signature + ", picForUserAvatar="
				+ picForUserAvatar + ", picForUserAvatarBig="
				+ picForUserAvatarBig + ", wemeId=" + wemeId + ", expandInfo="
				+ expandInfo + ", sortKey=" + sortKey + ", userIsManage="
				+ userIsManage + ", wemeEmail=" + wemeEmail + ", wemePhone="
				+ wemePhone + ", gameName=" + gameName + ", wemeAccount="
				+ wemeAccount + ", game_level=" + game_level
				+ ", lastOnlineTime=" + lastOnlineTime + ", onlineStatus="
				+ onlineStatus + ", lastUpdateOnlineStatusTime="
				+ lastUpdateOnlineStatusTime + ", popularity=" + popularity
				+ "]";
	}
	
	/** 用info中非空的字段覆盖当前字段 */
	public BeanUserInfoOneItem update(BeanUserInfoOneItem info) {
		// Each line takes info's value when it is non-empty and otherwise writes the current value
		// back; for example, a current nickname "Ann" with an incoming "" keeps "Ann". info must
		// be non-null, and popularity is not merged. The sort key goes through setSortKey, so it
		// is upper-cased, and on a BeanFriend the "#" rule also applies. The method returns this
		// for chaining.
		set_userid(TextUtils.isEmpty(info.get_userid()) ? useridId : info.get_userid());
		set_nickname(TextUtils.isEmpty(info.get_nickname()) ? nickname : info.get_nickname());
		set_gender(TextUtils.isEmpty(info.get_gender()) ? gender : info.get_gender());
		set_pic_for_user_avatar(TextUtils.isEmpty(info.get_pic_for_user_avatar()) ? picForUserAvatar : info.get_pic_for_user_avatar());
		set_pic_for_user_avatar_big(TextUtils.isEmpty(info.get_pic_for_user_avatar_big()) ? picForUserAvatarBig : info.get_pic_for_user_avatar_big());
		set_signature(TextUtils.isEmpty(info.get_signature()) ? signature : info.get_signature());
		set_weme_id(TextUtils.isEmpty(info.get_weme_id()) ? wemeId : info.get_weme_id());
		set_weme_no(TextUtils.isEmpty(info.get_weme_no()) ? wemeNo : info.get_weme_no());
		setExpandInfo(TextUtils.isEmpty(info.getExpandInfo()) ? expandInfo : info.getExpandInfo());
		setGame_level(TextUtils.isEmpty(info.getGame_level()) ? game_level : info.getGame_level());
		setGameName(TextUtils.isEmpty(info.getGameName()) ? gameName : info.getGameName());
		setLastUpdateOnlineStatusTime(TextUtils.isEmpty(info.getLastUpdateOnlineStatusTime()) ? lastUpdateOnlineStatusTime : info.getLastUpdateOnlineStatusTime());
		setOnlineStatus(TextUtils.isEmpty(info.getOnlineStatus()) ? onlineStatus : info.getOnlineStatus());
		setSortKey(TextUtils.isEmpty(info.getSortKey()) ? sortKey : info.getSortKey());
		setUserIsManage(TextUtils.isEmpty(info.getUserIsManage()) ? userIsManage : info.getUserIsManage());
		setWemeAccount(TextUtils.isEmpty(info.getWemeAccount()) ? wemeAccount : info.getWemeAccount());
		setWemeEmail(TextUtils.isEmpty(info.getWemeEmail()) ? wemeEmail : info.getWemeEmail());
		setWemePhone(TextUtils.isEmpty(info.getWemePhone()) ? wemePhone : info.getWemePhone());
		setLastOnlineTime(TextUtils.isEmpty(info.getLastOnlineTime()) ? lastOnlineTime : info.getLastOnlineTime());
		return this;
	}

}
