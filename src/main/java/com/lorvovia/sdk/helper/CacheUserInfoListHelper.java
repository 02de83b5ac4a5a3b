/*
 * Keeps an in-memory LRU cache of user info records keyed by user jid, backed by the user info
 * database, and tracks which jids already have a download or online-status refresh requested.
 * getUserInfo reads the cache, falls back to the database, and sends broadcasts asking for a
 * download or a status refresh. Results come back through updateUserInfo, updateUserOnlineStatus
 * and the two remove methods. clear tears the singleton down and nulls its fields, which is why
 * every method checks for null before using them.
 */
package com.lorvovia.sdk.helper;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.broadcast.BroadcastHelper;
import com.lorvovia.sdk.db.DBLockHelper;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.utils.LLog;

import java.util.LinkedList;

public class CacheUserInfoListHelper {
	private static final String TAG = CacheUserInfoListHelper.class
			.getSimpleName();

	private static CacheUserInfoListHelper instance = null;
	private static final int INVALID_SIZE = 2 * 1024;
	// every entry counts as INVALID_SIZE against a 1 MB budget
	private LruCache memCache = new LruCache<String, BeanUserInfoOneItem>(1024 * 1024) {
		@Override
		protected int sizeOf(String userJid, BeanUserInfoOneItem userInfo) {
			return INVALID_SIZE;
		}
	};
	/**
	 * Jids with a download broadcast already sent; a jid stays here until removeDownloadingInfo,
	 * so getUserInfo asks for it only once.
	 */
	private LinkedList downloadingUserInfos = new LinkedList<String>();
	/**
	 * Jids with an online-status refresh already sent, cleared by removeUpdateInfo;
	 * isUpdateOnlineStatus skips them.
	 */
	private LinkedList updateOnlineStatusUserInfos = new LinkedList<String>();

	private CacheUserInfoListHelper() {

	}

	public static CacheUserInfoListHelper getInstance() {
		if (null == instance) {
			synchronized (CacheUserInfoListHelper.class) {
				if (null == instance) {
					instance = new CacheUserInfoListHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * A refresh is due only when ServerTimeHelper judges the last status time stale and the jid is
	 * in neither pending list, so repeated reads do not repeat broadcasts.
	 */
	private boolean isUpdateOnlineStatus(Context context,
			BeanUserInfoOneItem userInfo) {
		return ServerTimeHelper.getInstance(context)
				.isUpdateOnlineStatus(userInfo.getLastUpdateOnlineStatusTime())
				&& !updateOnlineStatusUserInfos.contains(userInfo.get_userid())
				&& !downloadingUserInfos.contains(userInfo.get_userid());
	}

	/**
	 * After this the old object's fields are null, and the next getInstance builds a fresh empty
	 * instance.
	 */
	public void clear() {
		if (memCache != null) {
			LLog.i(TAG, memCache.toString());
			memCache.evictAll();
			memCache = null;
		}
		if (downloadingUserInfos != null) {
			downloadingUserInfos.clear();
			downloadingUserInfos = null;
		}
		if (updateOnlineStatusUserInfos != null) {
			updateOnlineStatusUserInfos.clear();
			updateOnlineStatusUserInfos = null;
		}
		instance = null;
	}

	public boolean containsKey(String userJid) {
		if (null == memCache) {
			return false;
		} else {
			// LruCache.get counts as a use, so this check also moves the entry to most recently
			// used.
			return memCache.get(userJid) == null ? false : true;
		}
	}

	public BeanUserInfoOneItem getUserInfo(Context context, String userJid) {
		BeanUserInfoOneItem userInfo = null;
		try {
			// The whole lookup, including the database read, runs under the shared read lock,
			// which finally releases even if the read throws.
			DBLockHelper.getInstance().lockRead();
			userInfo = null == memCache ? null : (BeanUserInfoOneItem) memCache.get(userJid);
			if (userInfo != null) {
				if (isUpdateOnlineStatus(context, userInfo)) {
					LLog.d(TAG, "update last online status:" + userInfo);
					updateOnlineStatusUserInfos.add(userJid);
					BroadcastHelper.sendUpdateUserOnlineStatus(context, userJid);
				}
			} else {
				userInfo = c_db_help_user_info
						.user_get_info(context, userJid);
				// A database hit is cached and may trigger a status refresh; a miss sends a
				// download broadcast unless one is already pending for the jid. After clear,
				// neither branch does anything.
				if (userInfo != null && null != memCache) {
					memCache.put(userJid, userInfo);
					if (isUpdateOnlineStatus(context, userInfo)) {
						updateOnlineStatusUserInfos.add(userJid);
						BroadcastHelper.sendUpdateUserOnlineStatus(context,
								userJid);
					}
				} else if (null != downloadingUserInfos && !downloadingUserInfos.contains(userJid)) {
					downloadingUserInfos.add(userJid);
					BroadcastHelper.sendDownLoadUser(context, userJid);
				}
			}
		} finally {
			DBLockHelper.getInstance().unLockRead();
		}
		return userInfo;
	}

	public void removeDownloadingInfo(String userJid) {
		if (null != downloadingUserInfos && null != userJid) {
			downloadingUserInfos.remove(userJid);
		}
	}

	public void removeUpdateInfo(String userJid) {
		if (null != updateOnlineStatusUserInfos && null != userJid) {
			boolean removeState = updateOnlineStatusUserInfos.remove(userJid);
			LLog.i(TAG, removeState + "," + userJid + ", size:"
					+ updateOnlineStatusUserInfos.size());
		}
	}

	/**
	 * isChange false calls userUpdateInfo, true calls user_inser_info_2_db.
	 */
	public void updateToDB(Context context, BeanUserInfoOneItem newItem,
			boolean isChange) {

		if (!isChange) {
			c_db_help_user_info.userUpdateInfo(context, newItem);
		} else {
			c_db_help_user_info.user_inser_info_2_db(context, newItem);
		}
	}

	public void updateUserInfo(Context context, BeanUserInfoOneItem userInfo) {
		updateUserInfo(context, userInfo, true);
	}

	public void updateUserInfo(Context context, BeanUserInfoOneItem userInfo,
			boolean isChange) {
		if (null == userInfo || null == context) {
			return;
		}

		// The database is written before the cache check, so the write happens even after clear;
		// only the cache merge and the broadcast are skipped then.
		updateToDB(context, userInfo, isChange);

		if (null == memCache) {
			return;
		}

		String userJid = userInfo.get_userid();
		// A cached record is merged in place via update, so other holders of that object see the
		// new fields; an uncached one is added only when isChange is true.
		if (memCache.get(userJid) != null) {
			BeanUserInfoOneItem updateUserInfo = (BeanUserInfoOneItem) memCache
					.get(userJid);
			updateUserInfo.update(userInfo);
			memCache.remove(userJid);
			memCache.put(userJid, updateUserInfo);
		} else {
			if (isChange) {
				memCache.put(userInfo.get_userid(), userInfo);
			}
		}
		BroadcastHelper.sendDownloadUserOk(context, userInfo.get_userid());
	}

	public void updateUserOnlineStatus(Context context, String userJid,
			String onlineStatus) {
		if (null == memCache || null == context) {
			return;
		}
		BeanUserInfoOneItem oldUserInfo = (BeanUserInfoOneItem) memCache
				.get(userJid);
		// Only a cached user is changed; for an uncached jid nothing is stored or broadcast. The
		// jid is not removed from the refresh list here.
		if (null != oldUserInfo) {
			oldUserInfo.setOnlineStatus(onlineStatus);
			// The timestamp is stored as a decimal string of the server time in milliseconds,
			// which isUpdateOnlineStatus later checks.
			oldUserInfo.setLastUpdateOnlineStatusTime("" + ServerTimeHelper.getInstance(context).getServerTimeInMillis());
			memCache.put(userJid, oldUserInfo);
			updateToDB(context, oldUserInfo, false);
			BroadcastHelper.sendUpdateUserOnlineStatusOk(context, userJid);
		}
	}
}
