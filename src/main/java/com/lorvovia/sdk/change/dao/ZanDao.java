/*
 * Stores and counts likes in the local mobaiDayCount table, keyed by today's formatted date, the
 * giver and the receiver. Every method is static synchronized, so calls through this class run one
 * at a time.
 */
package com.lorvovia.sdk.change.dao;

import android.content.Context;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.UserHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 膜拜(点赞)记录: one mobaiDayCount row per like, under the day it was given ("yyyy/MM/dd", the
 * form the ranking pages use), the current user and the user liked.
 */
public class ZanDao {

	private static String today() {
		// A new SimpleDateFormat on each call, because the class isn't thread-safe; the date uses
		// the device's default time zone and zero-pads month and day.
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}

	/** 当天是否已给该用户膜拜过 */
	public synchronized static boolean queryHasZan(Context context, BeanUserInfoOneItem item) {
		return WemeDbHelper.db_get_count(context,
				"select count(*) from mobaiDayCount where day=? and fromUserId=? and toUserId=?",
				new String[] { today(), UserHelper.getUserid(context), String.valueOf(item.get_userid()) }) > 0;
	}

	/** 当前用户当天已膜拜的次数 (the daily limit counts every like of the day, whoever got it) */
	public synchronized static int queryZanCount(Context context, BeanUserInfoOneItem item) {
		// Counts every row of today with the current user as giver, so the result is the same
		// whichever item is passed.
		return WemeDbHelper.db_get_count(context,
				"select count(*) from mobaiDayCount where day=? and fromUserId=?",
				new String[] { today(), UserHelper.getUserid(context) });
	}

	/** 记录一次膜拜 */
	public synchronized static void insertDataToDB(Context context, String fromUserId, String toUserId) {
		WemeDbHelper.db_exec(context,
				"insert into mobaiDayCount(day,fromUserId,toUserId) values(?,?,?)",
				new Object[] { today(), fromUserId, toUserId });
	}
}
