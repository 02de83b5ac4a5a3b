/*
 * Reads and writes the signed-in user's profile, login state, game and server settings, and screen
 * toggles as key-value pairs through PreferencesUtils, one key per value, with an empty string,
 * "0" or false as the fallback when a key has nothing stored. saveLoginSuccess writes a whole
 * BeanSimpleUser at once, and getUser reads most of those keys back into a new one, so both must
 * use the same key names. Login is tracked by two separate keys: the boolean is_login read by
 * isLogin, and the string loging_success_flag read by is_login_ok and getUserid. The only
 * in-memory state is the admin id list, which updateAdmin fills and isAdmin reads under the class
 * lock.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息的帮助类方法
 */
public class UserHelper {

	public static String getBgUrl(Context context) {
		return PreferencesUtils.getStringValue(context, "bg_url", "");
	}

	public static String getCpId(Context context) {
		return PreferencesUtils.getStringValue(context, "cp_id", "");
	}

	public static String getExpandInfo(Context context) {
		return PreferencesUtils.getStringValue(context, "ex_info", "");
	}

	/**
	 * Parses the stored ex_info text as a JSON array and returns the value field of its first
	 * object, for example abc from [{"value":"abc"}]. With an empty array, or a first element that
	 * is not an object, getJSONObject(0) throws a JSONException; it is caught and the result is an
	 * empty string. A first object without value also gives an empty string, the optString
	 * default.
	 */
	public static String getExpandInfoFrist(Context context) {
		String value = "";
		try {
			String exInfo = PreferencesUtils.getStringValue(context, "ex_info", "");
			if (!TextUtils.isEmpty(exInfo)) {
				JSONArray array = new JSONArray(exInfo);
				JSONObject first = array.getJSONObject(0);
				value = first.optString("value");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Loads the launcher icon of the running app through its own package name; the checked lookup
	 * exception passes to the caller instead of being handled here.
	 */
	public static Drawable getGameIconResource(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationIcon(context.getPackageName());
    }

	/**
	 * Prefers game_id and falls back to game_id_old only when game_id is empty, so a value set
	 * through setGameIdByOld is returned until setGameId stores a non-empty one.
	 */
	public static String getGameId(Context context) {
		String gameId = PreferencesUtils.getStringValue(context, "game_id", "");
		if (TextUtils.isEmpty(gameId)) {
			gameId = getGameIdByOld(context);
		}
		return gameId;
	}

	public static String getGameIdByOld(Context context) {
		return PreferencesUtils.getStringValue(context, "game_id_old","");
	}

	public static String getGameName(Context context) {
		return PreferencesUtils.getStringValue(context, "game_name", "");
	}

	public static String getGender(Context context) {
		// Gender defaults to "0" when unset, the same default getUser applies.
		return PreferencesUtils.getStringValue(context, "user_gender", "0");
	}

	public static String getGroupId(Context context) {
		return PreferencesUtils.getStringValue(context, "group_id", "");
	}

	public static String getHeadUrl(Context context) {
		return PreferencesUtils.getStringValue(context, "user_avatar", "");
	}

	public static String[] getHost(Context context, String host, String port) {
		// The caller's host and port are the lookup defaults, so each slot holds the saved value
		// where one exists and the given value otherwise; index 0 is the host and index 1 the
		// port, the order setHost writes.
		String savedHost = PreferencesUtils.getStringValue(context, "host", host);
		String savedPort = PreferencesUtils.getStringValue(context, "port", port);
		return new String[] { savedHost, savedPort };
	}
	
	
	public static String getImgResourceUrl(Context context){
		return PreferencesUtils.getStringValue(context, "img_resource", "");
	}

	public static String getLoginToken(Context context) {
		return PreferencesUtils.getStringValue(context, "LOGIN_TOKEN", "");
	}

	public static String getNickname(Context context) {
		return PreferencesUtils.getStringValue(context, "user_nickname", "");
	}

	public static String getNicknameByGame(Context context) {
		return PreferencesUtils.getStringValue(context, "NICKNAME_BY_GAME", "");
	}
	
	//后台返回没有验证的邮箱信息
	public static String getNoVerifiyEmail(Context context) {
		return PreferencesUtils.getStringValue(context, "no_verifiy", "");
	}


	/**
	 * Builds a new bean on each call from the keys saveLoginSuccess writes. ex_info and
	 * img_resource are not read here and have their own getters. Gender and userIsManage default
	 * to "0", the verified-email flag to false, and every other field to an empty string.
	 */
	public static BeanSimpleUser getUser(Context context) {
		BeanSimpleUser user = new BeanSimpleUser();
		user.setCpId(PreferencesUtils.getStringValue(context, "cp_id", ""));
		user.setCpName(PreferencesUtils.getStringValue(context,"cp_name", ""));
		user.setGameName(PreferencesUtils.getStringValue(context,"game_name", ""));
		user.setGender(PreferencesUtils.getStringValue(context,"user_gender", "0"));
		user.setUserId(PreferencesUtils.getStringValue(context,"user_id", ""));
		user.setNickname(PreferencesUtils.getStringValue(context,"user_nickname", ""));
		user.setHeadUrl(PreferencesUtils.getStringValue(context, "user_avatar", ""));
		user.setDeviceId(PreferencesUtils.getStringValue(context, "device_id", ""));
		user.setFiveMao(PreferencesUtils.getStringValue(context,"five_mao", ""));
		user.setRegditTime(PreferencesUtils.getStringValue(context,"regdit_time", ""));
		user.setNickNameByGame(PreferencesUtils.getStringValue(context,"NICKNAME_BY_GAME", ""));
		user.setSortKey(PreferencesUtils.getStringValue(context,"sort_key", ""));
		// 吾觅号、吾觅邮箱、吾觅手机、吾觅账号
		user.setWemeAccount(PreferencesUtils.getStringValue(context,"WEME_ACCOUNT", ""));
		user.setWemeEmail(PreferencesUtils.getStringValue(context,"WEME_EMAIL", ""));
		user.setWemeLoginToken(PreferencesUtils.getStringValue(context, "LOGIN_TOKEN", ""));
		user.setWemePhone(PreferencesUtils.getStringValue(context,"WEME_PHONE", ""));
		user.setVerifiedWemeEmail(PreferencesUtils.getBooleanValue(context, "WEME_EMAIL_IS_V",false));
		user.setUserCode(PreferencesUtils.getStringValue(context,"user_code", ""));
		user.setGameLevel(PreferencesUtils.getStringValue(context,"game_level", ""));
		user.setPopularity(PreferencesUtils.getStringValue(context,"popularity", ""));
		user.setSignature(PreferencesUtils.getStringValue(context,"signature", ""));
		user.setUserIsManage(PreferencesUtils.getStringValue(context,"userIsManage", "0"));
		return user;
	}

	/***
	 * 获取当前用户能否管理小组
	 * @param context
	 * @return
	 */
	public static String getUserIsManager(Context context) {
		return PreferencesUtils.getStringValue(context, "userIsManage","0");
	}

	/**
	 * Returns the stored user_id only when loging_success_flag is ok, and "0" otherwise, including
	 * for a null context. Example: flag ok with user_id 123 gives 123; flag missing gives 0
	 * without reading user_id.
	 */
	public static String getUserid(Context context) {
		String loginSuccessFlag = "0";
		if (context != null) {
			loginSuccessFlag = PreferencesUtils.getStringValue(context, "loging_success_flag", "");
			if ("ok".equals(loginSuccessFlag)) {
				loginSuccessFlag = PreferencesUtils.getStringValue(context,"user_id", "");
			}else{
				loginSuccessFlag = "0";
			}
		}
		// Also maps a null id, the literal text null, or an empty id to "0"; so flag ok with an
		// empty user_id still yields 0.
		if ((loginSuccessFlag == null) || (loginSuccessFlag.length() < 0)|| (loginSuccessFlag.equals("null"))|| (loginSuccessFlag.equals(""))) {
			loginSuccessFlag = "0";
		}
		return loginSuccessFlag;
	}

	public static String getWemeAccount(Context context) {
		return PreferencesUtils.getStringValue(context, "WEME_ACCOUNT", "");
	}

	public static String getWemeEmail(Context context) {
		return PreferencesUtils.getStringValue(context, "WEME_EMAIL", "");
	}

	public static String getWemePhone(Context context) {
		return PreferencesUtils.getStringValue(context, "WEME_PHONE", "");
	}

	/**
	 * Admin ids, null until the first updateAdmin call; only synchronized static methods touch it,
	 * so reads and replacements share the class lock.
	 */
	private static List userIds;

	/**
	 * Returns false before updateAdmin has run and for an empty id. contains compares with equals,
	 * so elements stored as another type, such as Integer, never match the String argument.
	 */
	public static synchronized boolean isAdmin(String userid) {
		if (userIds != null && !TextUtils.isEmpty(userid)) {
			return userIds.contains(userid);
		}
		return false;
	}

	public static synchronized boolean isEventFragmentDisable(Context context) {
		// True means the event screen is hidden; setFragmentEnable stores it from a 0 argument.
		return PreferencesUtils.getBooleanValue(context, "EVENT_DISABLE", false);
	}

	public static synchronized boolean isFriendFragmentDisable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "FRIEND_DISABLE", false);
	}

	public static synchronized boolean isGenderEnable(Context context) {
		// Stays false until setGenderEnable stores true.
		return PreferencesUtils.getBooleanValue(context, "gender_enable", false);
	}

	public static synchronized boolean isHeadUrlEnable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "head_url_enable",false);
	}

	public static synchronized boolean isLobbyFragmentDisable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "LOBBY_DISABLE", false);
	}

	// 判断是否用户登录
	public static boolean isLogin(Context context) {
		return PreferencesUtils.getBooleanValue(context, "is_login", false);
	}

	public static synchronized boolean isMeFragmentDisable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "ME_DISABLE", false);
	}

	public static synchronized boolean isNicknameEnable(Context context) {
		return PreferencesUtils.getBooleanValue(context, "nickname_enable",false);
	}

	// 判断是否邮箱已经验证
	public static boolean isVerifiedEmail(Context context) {
		// Same key that saveLoginSuccess fills from the bean and setVerifiedEmail writes.
		return PreferencesUtils.getBooleanValue(context, "WEME_EMAIL_IS_V",false);
	}

	/**
	 * 判断用户登录是否成功
	 * 
	 * @param context
	 * @return
	 */
	public static Boolean is_login_ok(Context context) {
		// Reads only the string flag, not the is_login boolean, so it can disagree with isLogin
		// after setIsLogin changes that boolean alone.
		String flag = PreferencesUtils.getStringValue(context, "loging_success_flag", "");
		if ("ok".equals(flag)) {
			return true;
		}
		return false;
	}

	/**
	 * user must be non-null, because its getters are called without a check. Sets both
	 * login flags before the profile fields.
	 */
	public static void saveLoginSuccess(Context context,BeanSimpleUser user) {
		if (context == null)
			return;
		PreferencesUtils.setBoolean(context, "is_login", true);
		PreferencesUtils.setString(context, "loging_success_flag", "ok");
		// Stores the user id followed by ok0: an id of 42 gives 42ok0, and a null id gives nullok0
		// through String.valueOf.
		PreferencesUtils.setString(context, "is_message_need_show_type",String.valueOf(user.getUserId())+ "ok0");
		PreferencesUtils.setString(context,"user_id", user.getUserId());
		PreferencesUtils.setString(context, "cp_id", user.getCpId());
		PreferencesUtils.setString(context,"user_gender", user.getGender());
		PreferencesUtils.setString(context,"user_nickname", user.getNickname());
		PreferencesUtils.setString(context, "user_avatar",user.getHeadUrl());
		PreferencesUtils.setString(context, "cp_name", user.getCpName());
		PreferencesUtils.setString(context, "game_name", user.getGameName());
		PreferencesUtils.setString(context, "device_id",user.getDeviceId());
		PreferencesUtils.setString(context, "five_mao",user.getFiveMao());
		PreferencesUtils.setString(context, "regdit_time",user.getRegditTime());
		PreferencesUtils.setString(context, "NICKNAME_BY_GAME",user.getNickNameByGame());
		PreferencesUtils.setString(context, "sort_key",user.getSortKey());
		PreferencesUtils.setString(context, "WEME_EMAIL",user.getWemeEmail());
		PreferencesUtils.setString(context, "WEME_PHONE",user.getWemePhone());
		PreferencesUtils.setString(context,"WEME_ACCOUNT", user.getWemeAccount());
		PreferencesUtils.setString(context, "LOGIN_TOKEN",user.getWemeLoginToken());
		// Goes through setVerifiedEmail so that a verified user also clears the stored
		// unverified-email text.
		setVerifiedEmail(context, user.isVerifiedWemeEmail());
		// Written only when the expand info is non-empty and not the text null; otherwise ex_info
		// keeps the value from an earlier save.
		if (!TextUtils.isEmpty(user.getExpandInfo())&& !user.getExpandInfo().equals("null")) {
			PreferencesUtils.setString(context, "ex_info",user.getExpandInfo());
		}
		// Likewise skipped when empty, so any earlier img_resource value stays.
		if (!TextUtils.isEmpty(user.getImgResouceUrl())) {
			setImagResourceurl(context,user.getImgResouceUrl());
		}
		PreferencesUtils.setString(context, "user_code",user.getUserCode());
		PreferencesUtils.setString(context, "game_level",user.getGameLevel());
		PreferencesUtils.setString(context, "popularity",user.getPopularity());
		PreferencesUtils.setString(context, "signature",user.getSignature());
		PreferencesUtils.setString(context, "userIsManage", user.getUserIsManage());
	}

	public static void setBgUrl(Context context, String url) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setString(context, "bg_url", url);
	}

	// 设置页面权限显示
	public static synchronized void setFragmentEnable(Context context,
			int lobbyDisable, int eventDisable, int FriendDisable,
			int meDisable) {
		if (context == null)
			return;
		// Each argument uses 0 for disabled: 0 stores true under its DISABLE key and any other
		// number stores false. Example: lobbyDisable 0 makes isLobbyFragmentDisable return true,
		// while lobbyDisable 1 makes it return false.
		PreferencesUtils.setBoolean(context, "LOBBY_DISABLE",
				lobbyDisable == 0);
		PreferencesUtils.setBoolean(context, "EVENT_DISABLE",
				eventDisable == 0);
		PreferencesUtils.setBoolean(context, "FRIEND_DISABLE",
				FriendDisable == 0);
		PreferencesUtils.setBoolean(context, "ME_DISABLE", meDisable == 0);
	}

	public static void setGameId(Context context, String gameid) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setString(context, "game_id", gameid);
	}

	public static void setGameIdByOld(Context context, String gameid) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setString(context, "game_id_old", gameid);
	}

	public static synchronized void setGenderEnable(Context context,
			boolean value) {
		if (context == null)
			return;
		PreferencesUtils.setBoolean(context, "gender_enable",
				value);
	}

	public static void setGroupId(Context context, String groupId) {
		if (context == null)
			return;
		PreferencesUtils.setString(context, "group_id", groupId);
	}

	public static synchronized void setHeadUrlEnable(Context context,
			boolean value) {
		if (context == null)
			return;
		PreferencesUtils.setBoolean(context, "head_url_enable",
				value);
	}
	
	public static void setHost(Context context, String host, String port) {
		if (context == null)
			return;
		// Host and port are written as a pair for getHost; a null context returns before either
		// write.
		PreferencesUtils.setString(context, "host", host);
		PreferencesUtils.setString(context, "port", port);
	}
	
	public static void setImagResourceurl(Context context, String imgResourceurl) {
		PreferencesUtils.setString(context, "img_resource", imgResourceurl);
	}

	/**
	 * 设置用户是否登录
	 * 
	 * @param context
	 * @param value
	 */
	public static void setIsLogin(Context context, boolean value) {
		if (context == null) {
			return;
		}
		// Changes only the boolean read by isLogin; loging_success_flag, which getUserid and
		// is_login_ok use, keeps its old value.
		PreferencesUtils.setBoolean(context, "is_login", value);
	}
	
	public static synchronized void setNicknameEnable(Context context,
			boolean value) {
		if (context == null)
			return;
		PreferencesUtils.setBoolean(context, "nickname_enable",
				value);
	}
	
	//后台返回没有验证的邮箱信息
	public static void setNoVerifiyEmail(Context context, String value) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setString(context, "no_verifiy", value);
	}
	
	public static synchronized void setUserHeadUrl(Context context, String url) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setString(context, "user_avatar", url);
	}
	
	// 设置用户验证的邮箱信息
	public static void setVerifiedEmail(Context context, boolean value) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setBoolean(context, "WEME_EMAIL_IS_V", value);
		// Only true clears the no_verifiy text, by storing an empty string through
		// setNoVerifiyEmail; false leaves it as stored.
		if (value == true) {
			setNoVerifiyEmail(context, "");
		}
	}
	
	public static void setWemeAccount(Context context, String account) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setString(context,"WEME_ACCOUNT", account);
	}

	public static void setWemeEmail(Context context, String email) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setString(context, "WEME_EMAIL", email);
	}
	
	public static void setWemePhone(Context context, String phone) {
		if (context == null) {
			return;
		}
		PreferencesUtils.setString(context, "WEME_PHONE", phone);
	}
	
	public static synchronized void updateAdmin(List list) {
		// A null list is ignored and the current ids stay.
		if (list == null) {
			return;
		}
		// Created on the first non-null update; from then on isAdmin can return true.
		if (userIds == null) {
			userIds = new ArrayList();
		}
		// Clearing first and then adding replaces the contents instead of merging, and duplicates
		// are kept. addAll copies the element references, so later changes to the caller's list do
		// not reach userIds.
		userIds.clear();
		userIds.addAll(list);
		LLog.i("update admin", "updateadmin size:" + userIds.size() + "::"+ userIds.toString());
	}
}
