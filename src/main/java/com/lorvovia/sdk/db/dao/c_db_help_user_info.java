/*
 * Static access to the user_info table through WemeDbHelper. The public methods are synchronized
 * on the class, so calls from different threads run one at a time. Writes turn a
 * BeanUserInfoOneItem into ContentValues and leave out null fields. The read maps one row into a
 * BeanFriend column by column.
 */
package com.lorvovia.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.helper.WemeDbHelper;

/**
 * 用户信息表 (user_info): one cached profile per user id.
 */
public class c_db_help_user_info {

	/**
	 * 取得单个用户信息: the newest row for the id; null when there is none.
	 */
	public synchronized static BeanFriend user_get_info(Context context, String userId) {
		// A null context or an empty id returns null without opening the database.
		if (context == null || userId == null || userId.length() == 0) {
			return null;
		}
		BeanFriend f = null;
		// user_inser_info_2_db never checks for an existing row, so one user can have several
		// rows. The row with the highest id is the one read.
		Cursor cursor = WemeDbHelper.db_create(context).getReadableDatabase().rawQuery(
				"select * from user_info where user_id=? order by id desc limit 1",
				new String[] { userId });
		try {
			if (cursor.moveToFirst()) {
				f = new BeanFriend();
				f.set_userid(get(cursor, "user_id"));
				f.set_nickname(get(cursor, "user_name"));
				f.set_signature(get(cursor, "user_sign"));
				f.set_gender(get(cursor, "user_sex"));
				f.set_pic_for_user_avatar(get(cursor, "pic_for_user_avatar"));
				f.set_pic_for_user_avatar_big(get(cursor, "pic_for_user_avatar_big"));
				f.set_weme_no(get(cursor, "weme_no"));
				f.set_weme_id(get(cursor, "weme_id"));
				f.setSortKey(get(cursor, "sort_key"));
				f.setExpandInfo(get(cursor, "expand_info"));
				f.setWemeEmail(get(cursor, "weme_email"));
				f.setWemePhone(get(cursor, "weme_phone"));
				f.setGameName(get(cursor, "game_name"));
				f.setWemeAccount(get(cursor, "weme_account"));
				f.setUserIsManage(get(cursor, "user_is_manage"));
				f.setOnlineStatus(get(cursor, "online_status"));
				f.setLastUpdateOnlineStatusTime(get(cursor, "last_update_online_status_time"));
				f.setLastOnlineTime(get(cursor, "last_online_time"));
			}
		} finally {
			// Closing in finally frees the cursor even when a column read throws.
			cursor.close();
		}
		return f;
	}

	/** 新增用户信息 */
	public synchronized static boolean user_inser_info_2_db(Context context, BeanUserInfoOneItem item) {
		if (item == null || item.get_userid() == null) {
			return false;
		}
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		// db.insert returns the new row id, or -1 on failure, so a failed insert gives false.
		return db.insert("user_info", null, toValues(item)) > 0;
	}

	/**
	 * 更新用户信息: the fields the item holds (not null) replace the stored ones; true when a row
	 * matched.
	 */
	public synchronized static boolean userUpdateInfo(Context context, BeanUserInfoOneItem item) {
		if (item == null || item.get_userid() == null) {
			return false;
		}
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		// Every row with this user_id is updated, duplicates included. The result is true when at
		// least one row changed.
		return db.update("user_info", toValues(item), "user_id=?",
				new String[] { item.get_userid() }) > 0;
	}

	/** 删除用户信息 */
	public synchronized static void user_delete(Context context, String userId) {
		// String.valueOf turns a null id into the text "null", so a null id matches only rows
		// stored with that literal value.
		WemeDbHelper.db_exec(context, "delete from user_info where user_id=?",
				new Object[] { String.valueOf(userId) });
	}

	private static ContentValues toValues(BeanUserInfoOneItem item) {
		ContentValues values = new ContentValues();
		put(values, "user_id", item.get_userid());
		put(values, "user_name", item.get_nickname());
		put(values, "user_sign", item.get_signature());
		put(values, "user_sex", item.get_gender());
		put(values, "pic_for_user_avatar", item.get_pic_for_user_avatar());
		put(values, "pic_for_user_avatar_big", item.get_pic_for_user_avatar_big());
		put(values, "weme_no", item.get_weme_no());
		put(values, "weme_id", item.get_weme_id());
		put(values, "sort_key", item.getSortKey());
		put(values, "expand_info", item.getExpandInfo());
		put(values, "weme_email", item.getWemeEmail());
		put(values, "weme_phone", item.getWemePhone());
		put(values, "game_name", item.getGameName());
		put(values, "weme_account", item.getWemeAccount());
		put(values, "online_status", item.getOnlineStatus());
		put(values, "last_update_online_status_time", item.getLastUpdateOnlineStatusTime());
		put(values, "last_online_time", item.getLastOnlineTime());
		put(values, "user_is_manage", item.getUserIsManage());
		return values;
	}

	/**
	 * Leaving nulls out is what makes an update partial: fields the item lacks keep their stored
	 * values, and an insert omits those columns.
	 */
	private static void put(ContentValues values, String column, String value) {
		if (value != null) {
			values.put(column, value);
		}
	}

	/**
	 * getColumnIndex gives -1 for an unknown column and getString(-1) then throws, so every column
	 * read here must exist in user_info.
	 */
	private static String get(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
