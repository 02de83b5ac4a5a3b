/*
 * Keeps locally cached server content (notices, activities, guides, plans and interactions) in
 * SQLite tables, reads it back as beans, and tracks which rows are unread. Each kind is saved by
 * checking whether its id already exists, then either inserting a full row or running an update
 * that only applies when the incoming pubdate is newer. Batch entry points loop over such saves or
 * deletes and then send a broadcast so listeners reload. Pruning uses a temporary id table per
 * kind: clear it, fill it with the ids still current, then delete every main-table row whose id is
 * absent. Most methods are static synchronized, so they share one class-wide lock.
 */
package com.lorvovia.sdk.change.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovia.sdk.change.bean.InteractBean;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.ixtato.message.notice.ActivityBean;
import com.ixtato.message.notice.GuideBean;
import com.ixtato.message.notice.NoticeBean;
import com.ixtato.message.notice.PlanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper: every method opens the database through WemeDbHelper.db_create(context) on
 * each call, so no connection or cursor is kept between calls. Because the synchronized methods
 * are static, they all lock on BigEventDao.class, so two threads cannot run two of them at the
 * same time.
 */
public class BigEventDao {
	
	/**
	 * First step of an activity pruning round. It must run before the insertActivityTmp calls of
	 * that round; otherwise ids left over from an earlier round stay in activityTemp, and
	 * activity_old_delete keeps rows the server no longer sends.
	 */
	public synchronized static void ClearTmpActivity(Context context)
	{
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		String sql = "delete from activityTemp";
		db.execSQL(sql);
	}
	
	/**
	 * Same role as ClearTmpActivity, for guideTemp, which insertGuideTmp fills and guid_old_delete
	 * reads.
	 */
	public synchronized static void ClearTmpGuide(Context context)
	{
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		String sql = "delete from guideTemp";
		db.execSQL(sql);
	}
	
	/**
	 * Empties noticeTemp, the id list that notice_old_delete checks against.
	 */
	public synchronized static void ClearTmpNotice(Context context)
	{
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		String sql = "delete from noticeTemp";
		db.execSQL(sql);
	}
	
	/**
	 * Empties planftfTemp, the table that insertPlanTmp fills and plan_old_delete reads.
	 */
	public synchronized static void ClearTmpPlan(Context context)
	{
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		String sql = "delete from planftfTemp";
		db.execSQL(sql);
	}
	
	
	/************************************************** 数据保存START **************************************************/
	/**
     * 保存通知
     */
	public synchronized static void saveNoticeToDB(Context context,NoticeBean noticeBean)
	{
		// Upsert keyed on noticeId. The method holds the class lock, so no other synchronized
		// method of this class can insert the same noticeId between the existence check and the
		// insert. An existing row is only rewritten when the incoming pubdate is greater than the
		// stored one (see notice_UpdateInfo), so resaving the same or an older version changes
		// nothing.
		if(!notice_check_is_exit(context, noticeBean.getNoticeId()))
		{
			insertNotice(context, noticeBean);
		}
		else
		{
			notice_UpdateInfo(context,noticeBean);
		}
	}
	
	//保存活动
  	public synchronized static void saveActivityToDB(Context context,ActivityBean activityBean)
  	{
  		// Upsert keyed on activityId, with the same pubdate rule applied inside
  		// activity_UpdateInfo.
  		if(!activity_check_is_exit(context, activityBean.getActivityId()))
  		{
  			insertActivity(context, activityBean);
  		}
  		else
  		{
  			activity_UpdateInfo(context,activityBean);
  		}
  	}
  	
  	//保存互动
  	public synchronized static void saveInteractToDB(Context context,InteractBean interactBean)
  	{
  		// Logs the whole bean at debug level before the insert-or-update choice, so the values the
  		// server sent can be seen even when the update is skipped by its pubdate guard.
  		LLog.d("BigEventDao", "save to db:"+interactBean.toString());
  		// Interactions are keyed by the bean's uuid, which is stored in the interact_id column
  		// rather than in a column named after the bean field.
  		if(!Interact_check_is_exit(context, interactBean.getUuid()))
  		{
  			insertInteract(context, interactBean);
  		}
  		else
  		{
  			Interact_UpdateInfo(context,interactBean);
  		}
  	}
  	
  	//保存 猜攻略
  	public synchronized static void saveGuideToDB(Context context,GuideBean guideBean)
  	{
  		// Upsert keyed on guideId; an existing guide is only rewritten when its pubdate grows.
  		if(!guide_check_is_exit(context, guideBean.getGuideId()))
  		{
  			insertGuide(context, guideBean);
  		}
  		else
  		{
  			guide_UpdateInfo(context,guideBean);
  		}
  	}
  	
  	//保存 自助计划
  	public synchronized static void savePlanToDB(Context context,PlanBean planftfBean)
  	{
  		// Upsert keyed on planId in the planftf table.
  		if(!plan_check_is_exit(context, planftfBean.getPlanId()))
  		{
  			insertPlan(context, planftfBean);
  		}
  		else
  		{
  			plan_UpdateInfo(context,planftfBean);
  		}
  	}
  	
	
	/**
	 * 保存服务器下发的公告: each is inserted, or updated by its noticeId; GroupFragment is then told
	 * to reload the notice list.
	 */
	public synchronized static void updateNoticeToDB(Context context, List<NoticeBean> list)
	{
		// Each saveNoticeToDB call re-enters the class lock this method already holds; Java
		// monitors are reentrant, so this does not block.
		for (NoticeBean bean : list)
		{
			saveNoticeToDB(context, bean);
		}
		// Broadcast is sent once, after every bean has been written, so a receiver that reloads
		// sees the whole batch; an empty list sends nothing.
		sendUpdateBroadcast(context, list, "define_broadcast_update_notice_data");
	}

	/**
	 * 删除服务器标记为删除的公告 (by noticeId), then tells GroupFragment.
	 */
	public synchronized static void updateNoticeDeleteDB(Context context, List<NoticeBean> list)
	{
		for (NoticeBean bean : list)
		{
			// Deleting an id that has no row is a no-op; the broadcast still goes out if the list
			// was non-empty.
			notice_deleteById(context, bean.getNoticeId());
		}
		sendUpdateBroadcast(context, list, "define_broadcast_update_notice_data");
	}

	/**
	 * 保存服务器下发的互动/计划 (interact rows, by uuid), then tells GroupFragment to reload both
	 * lists.
	 */
	public synchronized static void updateCommonToDB(Context context, List<InteractBean> list)
	{
		// Interact rows are upserted by uuid; a newer pubdate also rewrites read_num and is_public
		// (see Interact_UpdateInfo).
		for (InteractBean bean : list)
		{
			saveInteractToDB(context, bean);
		}
		// Uses the interact action, not the notice one, so only listeners for interaction data
		// reload.
		sendUpdateBroadcast(context, list, "define_broadcast_update_interact_data");
	}

	/**
	 * 删除服务器标记为删除的互动/计划 (by uuid), then tells GroupFragment.
	 */
	public synchronized static void updateCommonDeleteDB(Context context, List<InteractBean> list)
	{
		for (InteractBean bean : list)
		{
			// Deletes by uuid; ids with no stored row are skipped by the DELETE without error.
			Interact_deleteById(context, bean.getUuid());
		}
		sendUpdateBroadcast(context, list, "define_broadcast_update_interact_data");
	}

	/**
	 * Raw List lets both the NoticeBean and InteractBean batches share it. An empty list sends no
	 * broadcast; a null list throws NullPointerException at isEmpty. In this class it is only
	 * called from synchronized methods, so it runs under the class lock.
	 */
	private static void sendUpdateBroadcast(Context context, List list, String action)
	{
		if (!list.isEmpty())
		{
			// The action string is passed through AppDefine.addPrefix with the context before the
			// Intent is built, so receivers must register for the prefixed form, not the bare
			// name.
			context.sendBroadcast(new Intent(AppDefine.addPrefix(context, action)));
		}
	}

	/**
	 * 新增资讯
	 */
	public synchronized static boolean insertNotice(Context context, NoticeBean noticeBean) {
		// A null bean returns false before the database is opened.
		boolean result = false;
		if (noticeBean == null)
			return false;

		SQLiteDatabase sdb = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		
		String noticeid = noticeBean.getNoticeId();
		String NoticeName = noticeBean.getNoticeName();
		String gid = noticeBean.getGameId();
		String Describe = noticeBean.getDescribe();
		String pubdate = noticeBean.getPubdate() + "";
		String IsDelete = noticeBean.getIsDelete();
		String IsRead = noticeBean.getIsRead();


		// Wraps the single insert in a transaction; setTransactionSuccessful followed by
		// endTransaction commits it.
		sdb.beginTransaction();

		ContentValues values = new ContentValues();
		// Defaults for missing fields: ids and gameId become "0", texts become "", isread becomes
		// "0" (unread) and isdelete becomes "1". The same defaults are used by the other insert
		// methods.
		values.put("noticeId", noticeid == null ? "0" : noticeid);
		values.put("gameId", gid == null ? "0" : gid);
		values.put("noticeName", NoticeName == null ? "" : NoticeName);
		values.put("describe", Describe == null ? "" : Describe);
		values.put("pubdate", pubdate == null ? "" : pubdate);
		values.put("isread", IsRead == null ? "0" : IsRead);
		values.put("isdelete", IsDelete == null ? "1" : IsDelete);

		// SQLiteDatabase.insert returns the new row id, or -1 on error, so only a positive id
		// makes the method return true.
		long value = sdb.insert("notice", null, values);
		
		if (value > 0) {
			result = true;
		}
		sdb.setTransactionSuccessful();
		sdb.endTransaction();

		return result;
	}

	/**
	 * 查询资讯
	 */
	public synchronized static List query_notice(Context context) 
	{
		Cursor cursor = null;
		List list = null;
		try 
		{
			// Sorting on cast(noticeId as Int) orders ids by number: with ids "9" and "10", text
			// order would put "9" first in a descending sort, while the cast puts "10" first.
			cursor = WemeDbHelper.db_create(context)
					.getReadableDatabase().query("notice",
							null, null, null, null, null, "cast(noticeId as Int) desc");
			// An empty table yields null rather than an empty list, so callers must check for
			// null.
			if (cursor.getCount() > 0) 
			{
				list = new ArrayList();
				while (cursor.moveToNext()) 
				{
					NoticeBean bean = new NoticeBean();
					String noticeid = cursor.getString(cursor
							.getColumnIndex("noticeId"));
					String gid = cursor.getString(cursor
							.getColumnIndex("gameId"));
					String NoticeName = cursor.getString(cursor
							.getColumnIndex("noticeName"));
					String Describe = cursor.getString(cursor
							.getColumnIndex("describe"));
					String pubdate = cursor.getString(cursor
							.getColumnIndex("pubdate"));
					String IsDelete = cursor.getString(cursor
							.getColumnIndex("isdelete"));
					String IsRead = cursor.getString(cursor
							.getColumnIndex("isread"));

					bean.setIsDelete(IsDelete);
					bean.setIsRead(IsRead);
					bean.setNoticeId(noticeid);
					bean.setGameId(gid);
					bean.setNoticeName(NoticeName);
					bean.setDescribe(Describe);
					// Long.valueOf throws on a null or non-numeric pubdate; the catch below then
					// prints the error and the method returns the beans collected before that row.
					bean.setPubdate(Long.valueOf(pubdate));
					list.add(bean);
				}
			} 
			else
			{
				list = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		} 
		finally 
		{
			if (cursor != null) 
			{
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 检查某条消息体是否存在
	 */
	public static boolean notice_check_is_exit(Context context,String noticeid) 
	{
		// Not synchronized itself; when called from saveNoticeToDB it runs under the class lock
		// held by that caller.
		boolean result = false;
		// single quotes are doubled so the id stays inside the SQL literal
		String sql = "select count(id) from notice where "
				+ "noticeId" + "='" + String.valueOf(noticeid).replace("'", "''") + "'";
		// Counts matching rows with count(id) and gets the result back as a string, which is then
		// parsed. A null id becomes the text "null" through String.valueOf, so it only matches a
		// row whose noticeId is literally "null".
		String r = WemeDbHelper.db_get_value(context, sql);
		if (r != null && r.length() > 0)
		{
			int tag = 0;
			try 
			{
				// An unparsable result leaves tag at 0, so the notice is reported as absent and
				// the caller inserts it.
				tag = Integer.valueOf(r);
			} 
			catch (Exception e) 
			{
			}
			if (tag > 0) 
			{
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 更新已经存在的资讯
	 */
	public synchronized static void notice_UpdateInfo(Context context,
			NoticeBean updatebean) 
	{
		if(updatebean != null)
		{
			String noticeid = updatebean.getNoticeId();
			String NoticeName = updatebean.getNoticeName();
			String gid = updatebean.getGameId();
			String Describe = updatebean.getDescribe();
			String pubdate = updatebean.getPubdate() + "";
			
			String infoid =noticeid;
			// Rewrites the row and marks it unread only when the stored pubdate is less than the
			// incoming one. Example: stored 100, incoming 200 → row updated and isread reset to
			// '0'; incoming 100 or 50 → no row matches and nothing changes. The same pubdate
			// string is bound twice, once as the new value and once for the guard.
			WemeDbHelper.db_exec(context,
					"update notice"
							+ " set " 
							+ " gameId=?,noticeName=?,describe=?,pubdate=? "
							+" ,isread = '0'"
							+ " where " 
							+ "noticeId" + "=? and "+"pubdate"+" < ?",
							new String[] 
									{
										gid==null?"0":gid,
										NoticeName==null?"":NoticeName,
										Describe==null?"":Describe,
										pubdate==null?"0":pubdate,
										infoid == null ? "" : infoid,										
										pubdate == null ? "0" : pubdate
									});
		}
	}
	
	/**
	 * 更新资讯阅读状态
	 */
	public synchronized static void notice_UpdateReadTag(Context context,
			NoticeBean updatebean) 
	{
		if(updatebean != null)
		{
			String noticeid = updatebean.getNoticeId();
			
			String infoid =noticeid;
			// Marks one notice read ('1') regardless of pubdate; a null id is bound as "0", the
			// same id insertNotice stores for a null id.
			WemeDbHelper.db_exec(
					context,
					"update notice" 
							+ " set " 
							+ "isread=?"
							+ " where " 
							+ "noticeId" + "=?",
					new String[] 
							{
								"1",
								infoid == null ? "0" : infoid
							});
		}
	}
	
	/**
	 * 删除一个已经存在的消息，数据库
	 */
	public synchronized static void notice_deleteById(Context context ,String noticeId) {
		// The id is bound as a parameter, so quotes in it need no escaping; a null id is bound as
		// the text "null".
		String sql = "delete from notice"+
					" where "+"noticeId" + " = ?";
		
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		db.execSQL(sql, new Object[] {String.valueOf(noticeId)});
	}


	public synchronized static void notice_old_delete(Context context)
	{
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		// Deletes every notice whose noticeId is not listed in noticeTemp. If noticeTemp is empty,
		// NOT IN over an empty set is true for every row, so all notices are removed; the temp
		// table must be filled before this runs.
		String sql = "delete from notice where noticeId not in(select noticeid from noticeTemp)";
		db.execSQL(sql);
	}

	//----------------------------------------------------------------
	
    /**
     * 新增活动
     */
	public synchronized static boolean insertActivity(Context context, 
			ActivityBean bean)
	{
		boolean result = false;
		if (bean == null)
			return false;

		// Same flow as insertNotice, but the description goes to the activity_describe column and
		// startTime, endTime and incentive are also stored.
		SQLiteDatabase sdb = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		String activityId = bean.getActivityId();
		String gameId = bean.getGameId();
		String activityName = bean.getActivityName();
		String incentive = bean.getIncentive();
		String describe = bean.getDescribe();
		String activityMethod = bean.getActivityMethod();
		String pubdate = bean.getPubdate() + "";
		String startTime = bean.getStartTime();
		String endTime = bean.getEndTime();
		String isRead = bean.getIsRead();
		String isDelete = bean.getIsDelete();

		sdb.beginTransaction();

		ContentValues values = new ContentValues();
		values.put("activityId", activityId == null ? "0" : activityId);
		values.put("activityName", activityName == null ? "" : activityName);
		values.put("activity_describe", describe == null ? "" : describe);
		values.put("activityMethod", activityMethod == null ? "" : activityMethod);
		values.put("gameId", gameId == null ? "0" : gameId);
		values.put("incentive", incentive == null ? "" : incentive);
		values.put("startTime", startTime == null ? "" : startTime);
		values.put("endTime", endTime == null ? "" : endTime);
		values.put("pubdate", pubdate == null ? "" : pubdate);
		values.put("isread", isRead == null ? "0" : isRead);
		values.put("isdelete", isDelete == null ? "1" : isDelete);
		
		long value = sdb.insert("activity", null, values);
		
		if (value > 0) {
			result = true;
		}
		sdb.setTransactionSuccessful();
		sdb.endTransaction();

		return result;
	}
	
	
    /**
     * 新增活动-临时表
     */    
	public synchronized static boolean insertActivityTmp(Context context, 
			ActivityBean bean)
	{
		boolean result = false;
		if (bean == null)
			return false;

		SQLiteDatabase sdb = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		// Only the id is recorded in activityTemp; a null id is stored as "0", so
		// activity_old_delete then keeps an activity whose id is "0".
		String activityId = bean.getActivityId();
		
		sdb.beginTransaction();

		ContentValues values = new ContentValues();
		values.put("activityid", activityId == null ? "0" : activityId);
		
		// Column names are lowercase here (activityid) and in the activity_old_delete subquery;
		// SQLite column names are case-insensitive, so this matches a column declared as
		// activityId.
		long value = sdb.insert("activityTemp", null, values);
		
		if (value > 0) {
			result = true;
		}
		sdb.setTransactionSuccessful();
		sdb.endTransaction();

		return result;
	}
	

    /**
     * 查询活动
     */
	public synchronized static List query_activity(Context context)
	{
		Cursor cursor = null;
		List list = null;
		try {
			// Same read pattern as query_notice: numeric descending id order, null for an empty
			// table, and partial results if a row fails.
			cursor = WemeDbHelper
					.db_create(context)
					.getReadableDatabase()
					.query("activity", null, null, null,
							null, null, "cast(activityId as Int) desc");
			if (cursor.getCount() > 0) {
				list = new ArrayList();
				while (cursor.moveToNext()) {
					ActivityBean bean = new ActivityBean();
					String activityId = cursor.getString(cursor
							.getColumnIndex("activityId"));
					String gameId = cursor.getString(cursor
							.getColumnIndex("gameId"));
					String activityName = cursor.getString(cursor
							.getColumnIndex("activityName"));
					String describe = cursor.getString(cursor
							.getColumnIndex("activity_describe"));
					String activityMethod = cursor.getString(cursor
							.getColumnIndex("activityMethod"));
					String incentive = cursor.getString(cursor
							.getColumnIndex("incentive"));
					String startTime = cursor.getString(cursor
							.getColumnIndex("startTime"));
					String endTime = cursor.getString(cursor
							.getColumnIndex("endTime"));
					String pubdate = cursor.getString(cursor
							.getColumnIndex("pubdate"));
					String isDelete = cursor.getString(cursor
							.getColumnIndex("isdelete"));
					String isRead = cursor.getString(cursor
							.getColumnIndex("isread"));

					bean.setIsDelete(isDelete);
					bean.setIsRead(isRead);
					bean.setActivityId(activityId);
					bean.setActivityName(activityName);
					bean.setGameId(gameId);
					bean.setIncentive(incentive);
					bean.setDescribe(describe);
					bean.setActivityMethod(activityMethod);
					bean.setStartTime(startTime);
					bean.setEndTime(endTime);
					// The stored pubdate must parse as a long; a row written with pubdate "" stops
					// the loop at that row.
					bean.setPubdate(Long.valueOf(pubdate));
					list.add(bean);
				}
			} else {
				list = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 检查活动是否存在
	 */
	public static boolean activity_check_is_exit(Context context,String infoId) {
		// Count-based existence test like notice_check_is_exit; an unreadable count means "absent"
		// and leads to an insert.
		boolean result = false;
		// single quotes are doubled so the id stays inside the SQL literal
		String sql = "select count(id) from activity"
				+ " where " + "activityId" + "='"
				+ String.valueOf(infoId).replace("'", "''") + "'";
		String r = WemeDbHelper.db_get_value(context, sql);
		if (r != null && r.length() > 0) {
			int tag = 0;
			try {
				tag = Integer.valueOf(r);
			} catch (Exception e) {
			}
			if (tag > 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 更新已经存在的活动
	 */
	public synchronized static void activity_UpdateInfo(Context context,
			ActivityBean updatebean) 
	{
		if(updatebean != null)
		{
			String activityId = updatebean.getActivityId();
			String gameId = updatebean.getGameId();
			String activityName = updatebean.getActivityName();
			String incentive = updatebean.getIncentive();
			String describe = updatebean.getDescribe();
			String activityMethod = updatebean.getActivityMethod();
			String pubdate = updatebean.getPubdate() + "";
			String startTime = updatebean.getStartTime();
			String endTime = updatebean.getEndTime();
			
			// Guarded by pubdate the same way as notice_UpdateInfo: a strictly newer pubdate
			// rewrites name, description, method, gameId, incentive, start and end times, and
			// resets isread to '0'.
			WemeDbHelper.db_exec(context,
					"update activity set "
							+ "activityName=?,activity_describe=?,activityMethod=?,gameId=?" 
							+ ",incentive=?,startTime=?,endTime=?,pubdate=? ,isread = '0'"
							+ " where " 
							+ "activityId" + "=? and "+"pubdate"+" < ?",
							new String[] 
									{
										activityName==null?"":activityName,
										describe==null?"":describe,
										activityMethod==null?"":activityMethod,										
										gameId==null?"0":gameId,
										incentive==null?"":incentive,
										startTime==null?"":startTime,
										endTime==null?"":endTime,
										pubdate==null?"0":pubdate,
										activityId == null ? "0" : activityId,						
										pubdate == null ? "0" : pubdate
									});
		}
	}
	
	/**
	 * 更新活动阅读状态
	 */
	public synchronized static void activity_UpdateReadTag(Context context,
			ActivityBean updatebean) 
	{
		if(updatebean != null)
		{
			String activityId = updatebean.getActivityId();
			
			// Sets isread to '1' for the matching activityId without checking pubdate, so a later
			// newer update marks it unread again.
			WemeDbHelper.db_exec(
					context,
					"update activity set "
							+ "isread=?"
							+ " where " 
							+ "activityId" + "=?",
							new String[] 
									{
										"1",
										activityId == null ? "0" : activityId
									});
		}
	}
	
	/**
	 * 删除一个已经存在的活动，数据库
	 */
	public synchronized static void activity_deleteById(Context context ,String Id) {
		// Removes one activity by id, bound as a parameter.
		String sql = "delete from activity where "+"activityId" + " = ?";
		SQLiteDatabase db = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		db.execSQL(sql, new Object[] {String.valueOf(Id)});
	}
	
	/**
	 * 删除无用的活动数据
	 */
	public synchronized static void activity_old_delete(Context context)
	{
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		// Prunes activities absent from activityTemp; run only after ClearTmpActivity and a round
		// of insertActivityTmp calls, or rows still wanted may be removed.
		String sql = "delete from activity where activityId not in(select activityid from activityTemp)";
		db.execSQL(sql);
	}
	
	
	//-------------------------------------------------------------------------------------------
	
    /**
     * 新增 计划
     */
	public synchronized static boolean insertPlan(Context context, 
			PlanBean planbean)
	{
		boolean result = false;
		if (planbean == null)
			return false;

		// Plans are stored in the planftf table; the bean's plan_describe value goes into the
		// describe column.
		SQLiteDatabase sdb = WemeDbHelper.db_create(context)
				.getWritableDatabase();		
		String planId = planbean.getPlanId();
		String gameId = planbean.getGameId();
		String planName = planbean.getPlanName();
		String describe = planbean.getPlan_describe();
		String IsRead = planbean.getIsRead();
		String IsDelete = planbean.getIsDelete();
		String pubdate = planbean.getPubdate() + "";

		sdb.beginTransaction();

		ContentValues values = new ContentValues();
		values.put("planId", planId == null ? "0" : planId);
		values.put("gameId", gameId == null ? "0" : gameId);
		values.put("planName", planName == null ? "" : planName);
		values.put("describe", describe == null ? "" : describe);
		values.put("pubdate", pubdate == null ? "" : pubdate);
		values.put("isread", IsRead == null ? "0" : IsRead);
		values.put("isdelete", IsDelete == null ? "1" : IsDelete);

		long value = sdb.insert("planftf", null, values);		
		if (value > 0) {
			result = true;
		}
		sdb.setTransactionSuccessful();
		sdb.endTransaction();

		return result;
	}
	
	
    /**
     * 新增 计划-临时表
     */
	public synchronized static boolean insertPlanTmp(Context context, 
			PlanBean bean)
	{
		boolean result = false;
		if (bean == null)
			return false;

		SQLiteDatabase sdb = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		// Records one current plan id in planftfTemp for plan_old_delete; a null id is stored as
		// "0".
		String planid = bean.getPlanId();
		
		sdb.beginTransaction();

		ContentValues values = new ContentValues();
		values.put("planid", planid == null ? "0" : planid);
		
		long value = sdb.insert("planftfTemp", null, values);
		
		if (value > 0) {
			result = true;
		}
		sdb.setTransactionSuccessful();
		sdb.endTransaction();

		return result;
	}
	

    /**
     * 查询 计划
     */
	public synchronized static List query_plan(Context context)
	{
		Cursor cursor = null;
		List list = null;
		try {
			// Reads from the interact table, not planftf, and keeps only rows whose user_id equals
			// the current account from UserHelper.getWemeAccount, newest pubdate first; the
			// account is bound as a parameter.
			String user_id = UserHelper.getWemeAccount(context);
			String[] user_ids = new String[] {user_id};

			cursor = WemeDbHelper
					.db_create(context)
					.getReadableDatabase()
					.query("interact", null, " user_id =?",
							user_ids, null, null, "pubdate desc");
			if (cursor.getCount() > 0) {
				list = new ArrayList();
				while (cursor.moveToNext()) {
					InteractBean interactbean = new InteractBean();
					String content = cursor.getString(cursor
							.getColumnIndex("content"));
					String answer = cursor.getString(cursor
							.getColumnIndex("answer"));
					String gameId = cursor.getString(cursor
							.getColumnIndex("gameId"));
					String uuid = cursor.getString(cursor
							.getColumnIndex("interact_id"));
					// pubdate is parsed from its string form; a non-numeric value ends the loop
					// and returns the rows read so far.
					Long pubdate = Long.valueOf(cursor.getString(cursor.getColumnIndex("pubdate")));
					String IsRead = cursor.getString(cursor
							.getColumnIndex("isread"));
					String IsDelete = cursor.getString(cursor
							.getColumnIndex("isdelete"));
					
					// read_num and is_public are read as ints with getInt, unlike the string
					// fields around them.
					int read_num = cursor.getInt(cursor.getColumnIndex("read_num"));
					String user_id_local = cursor.getString(cursor
							.getColumnIndex("user_id"));
					String user_name = cursor.getString(cursor
							.getColumnIndex("user_name"));
					
					int is_public = cursor.getInt(cursor.getColumnIndex("is_public"));

					interactbean.setContent(content);
					interactbean.setAnswer(answer);
					interactbean.setGameId(gameId);
					interactbean.setUuid(uuid);
					interactbean.setPubdate(pubdate);
					interactbean.setIsRead(IsRead);
					interactbean.setIsDelete(IsDelete);					

					interactbean.setReadNum(read_num);
					interactbean.setUserid(user_id_local);
					interactbean.setNickname(user_name);
					
					interactbean.setIsPublic(is_public);
					LLog.d("BigEventDao", "query_plan:"+interactbean.toString());
					list.add(interactbean);
				}
			} else {
				list = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 检查 计划 是否存在
	 */
	public static boolean plan_check_is_exit(Context context,String infoId) {
		// Existence test for plans by planId, built the same way as the other check methods.
		boolean result = false;
		// single quotes are doubled so the id stays inside the SQL literal
		String sql = "select count(id) from planftf"
				+ " where " + "planId" + "='"
				+ String.valueOf(infoId).replace("'", "''") + "'";
		String r = WemeDbHelper.db_get_value(context, sql);
		if (r != null && r.length() > 0) {
			int tag = 0;
			try {
				tag = Integer.valueOf(r);
			} catch (Exception e) {
			}
			if (tag > 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 更新 计划
	 */
	public synchronized static void plan_UpdateInfo(Context context,
			PlanBean updatebean) 
	{
		if(updatebean != null)
		{
			String planId = updatebean.getPlanId();
			String gameId = updatebean.getGameId();
			String planName = updatebean.getPlanName();
			String describe = updatebean.getPlan_describe();
			String pubdate = updatebean.getPubdate() + "";
			
			// Pubdate-guarded update: only a strictly newer pubdate rewrites gameId, name and
			// description and resets isread to '0'.
			WemeDbHelper.db_exec(context,
					"update planftf set "
							+ "gameId=?,planName=?,describe=?,pubdate=?,isread = '0'"
							+ " where " 
							+ "planId" + "=? and "+"pubdate"+" < ?",
							new String[] 
									{
										gameId==null?"0":gameId,
										planName==null?"":planName,
										describe==null?"":describe,
										pubdate==null?"0":pubdate,
										planId == null ? "" : planId,						
										pubdate == null ? "0" : pubdate
									});
		}
	}
	
	/**
	 * 更新 计划阅读状态
	 */
	public synchronized static void plan_UpdateReadTag(Context context,
			PlanBean updatebean) 
	{
		if(updatebean != null)
		{
			String planId = updatebean.getPlanId();
			// Marks one plan read without any pubdate condition.
			WemeDbHelper.db_exec(
					context,
					"update planftf set "
							+ "isread=?"
							+ " where " 
							+ "planId" + "=?",
							new String[] 
									{
										"1",
										planId == null ? "0" : planId
									});
		}
	}
	
	/**
	 * 删除 已经存在的 计划
	 */
	public synchronized static void plan_deleteById(Context context ,String Id) {
		// Deletes one plan row by planId; a missing id deletes nothing.
		String sql = "delete from planftf where "+"planId" + " = ?";
		SQLiteDatabase db = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		db.execSQL(sql, new Object[] {String.valueOf(Id)});
	}

	/**
	 * 删除无用的 计划 数据 
	 */
	public synchronized static void plan_old_delete(Context context)
	{
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		// Removes plans absent from planftfTemp; an empty planftfTemp removes every plan.
		String sql = "delete from planftf where planId not in(select planid from planftfTemp)";
		db.execSQL(sql);
	}
	
	//---------------------------------------------------------------------
		
    /**
     * 新增 攻略
     */
	public synchronized static boolean insertGuide(Context context, 
			GuideBean guidebean)
	{
		boolean result = false;
		if (guidebean == null)
			return false;

		// Guides go to the guide table; guide_describe from the bean is stored in the describe
		// column.
		SQLiteDatabase sdb = WemeDbHelper.db_create(context)
				.getWritableDatabase();		

		String guideId = guidebean.getGuideId();
		String gameId = guidebean.getGameId();
		String guideName = guidebean.getGuideName();
		String describe = guidebean.getGuide_describe();
		String IsRead = guidebean.getIsRead();
		String IsDelete = guidebean.getIsDelete();
		String pubdate = guidebean.getPubdate() + "";

		sdb.beginTransaction();

		ContentValues values = new ContentValues();
		values.put("guideId", guideId == null ? "0" : guideId);
		values.put("gameId", gameId == null ? "0" : gameId);
		values.put("guideName", guideName == null ? "" : guideName);
		values.put("describe", describe == null ? "" : describe);
		values.put("pubdate", pubdate == null ? "" : pubdate);
		values.put("isread", IsRead == null ? "0" : IsRead);
		values.put("isdelete", IsDelete == null ? "1" : IsDelete);

		long value = sdb.insert("guide", null, values);		
		if (value > 0) {
			result = true;
		}
		sdb.setTransactionSuccessful();
		sdb.endTransaction();
		return result;
	}
	
	
    /**
     * 新增 攻略-临时表
     */
	public synchronized static boolean insertGuideTmp(Context context, 
			GuideBean bean)
	{
		boolean result = false;
		if (bean == null)
			return false;

		SQLiteDatabase sdb = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		String guideid = bean.getGuideId();
		
		sdb.beginTransaction();

		ContentValues values = new ContentValues();
		values.put("guideid", guideid == null ? "0" : guideid);
		
		// Adds one guide id to guideTemp; guid_old_delete keeps only guides listed there.
		long value = sdb.insert("guideTemp", null, values);
		
		if (value > 0) {
			result = true;
		}
		sdb.setTransactionSuccessful();
		sdb.endTransaction();

		return result;
	}
	

    /**
     * 查询 攻略
     */
	public synchronized static List query_guide(Context context)
	{
		Cursor cursor = null;
		List list = null;
		try {
			// Guides sorted by guideId as a number, highest first; empty table gives null.
			cursor = WemeDbHelper
					.db_create(context)
					.getReadableDatabase()
					.query("guide", null, null, null,
							null, null, "cast(guideId as Int) desc");
			if (cursor.getCount() > 0) {
				list = new ArrayList();
				while (cursor.moveToNext()) {
					GuideBean bean = new GuideBean();
					String guideid = cursor.getString(cursor
							.getColumnIndex("guideId"));
					String gameId = cursor.getString(cursor
							.getColumnIndex("gameId"));
					String guideName = cursor.getString(cursor
							.getColumnIndex("guideName"));
					String describe = cursor.getString(cursor
							.getColumnIndex("describe"));
					String IsDelete = cursor.getString(cursor
							.getColumnIndex("isdelete"));
					String IsRead = cursor.getString(cursor
							.getColumnIndex("isread"));

					// pubdate is not read back here, so returned guide beans carry no stored
					// pubdate.
					bean.setIsDelete(IsDelete);
					bean.setIsRead(IsRead);
					bean.setGuideId(guideid);
					bean.setGameId(gameId);
					bean.setGuideName(guideName);
					bean.setGuide_describe(describe);
					list.add(bean);
				}
			} else {
				list = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	

	/**
	 * 检查 攻略是否存在
	 */
	public static boolean guide_check_is_exit(Context context,String infoId) {
		boolean result = false;
		// single quotes are doubled so the id stays inside the SQL literal
		String sql = "select count(id) from guide"
				+ " where " + "guideId" + "='"
				+ String.valueOf(infoId).replace("'", "''") + "'";
		// Parses the count returned for the guideId; any parse failure reads as "not found".
		String r = WemeDbHelper.db_get_value(context, sql);
		if (r != null && r.length() > 0) {
			int tag = 0;
			try {
				tag = Integer.valueOf(r);
			} catch (Exception e) {
			}
			if (tag > 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 更新 攻略
	 */
	public synchronized static void guide_UpdateInfo(Context context,
			GuideBean updatebean) 
	{
		if(updatebean != null)
		{
			String guideId = updatebean.getGuideId();
			String gameId = updatebean.getGameId();
			String guideName = updatebean.getGuideName();
			String describe = updatebean.getGuide_describe();
			String pubdate = updatebean.getPubdate() + "";
			
			// Same guard as the other updates: only a strictly greater incoming pubdate changes
			// the row and marks it unread.
			WemeDbHelper.db_exec(context,
					"update guide set "
							+ "gameId=?,guideName=?,describe=?, pubdate = ?,isread = '0'"
							+ " where " 
							+ "guideId" + "=? and "+"pubdate"+" < ?",
							new String[] 
									{
										gameId==null?"0":gameId,
										guideName==null?"":guideName,
										describe==null?"":describe,		
										pubdate==null?"0":pubdate,
										guideId == null ? "0" : guideId,						
										pubdate == null ? "0" : pubdate
									});
		}
	}
	
	/**
	 * 更新 攻略 阅读状态
	 */
	public synchronized static void guide_UpdateReadTag(Context context,
			GuideBean updatebean) 
	{
		if(updatebean != null)
		{
			String guideId = updatebean.getGuideId();
			// Sets isread to '1' for the given guideId; a null id is bound as "0".
			WemeDbHelper.db_exec(
					context,
					"update guide set "
							+ "isread=?"
							+ " where " 
							+ "guideId" + "=?",
							new String[] 
									{
										"1",
										guideId == null ? "0" : guideId
									});
		}
	}
	
	/**
	 * 删除 攻略数据库
	 */
	public synchronized static void guid_deleteById(Context context ,String Id) {
		// Deletes one guide by guideId via a bound parameter.
		String sql = "delete from guide where "+"guideId" + " = ?";
		SQLiteDatabase db = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		db.execSQL(sql, new Object[] {String.valueOf(Id)});
	}
	
	/**
	 * 删除 无用的 攻略 
	 */
	public synchronized static void guid_old_delete(Context context)
	{
		SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
		// Prunes guides not listed in guideTemp; the order ClearTmpGuide, insertGuideTmp, then
		// this call is required.
		String sql = "delete from guide where guideId not in(select guideid from guideTemp)";
		db.execSQL(sql);
	}
	
	//--------------------------------------------------------------
	
    /**
     * 新增 互动 
     */
	public synchronized static boolean insertInteract(Context context, 
			InteractBean interactbean)
	{
		boolean result = false;
		if (interactbean == null)
			return false;

		// Builds an interact row from the bean: user id, nickname (default "no name"), uuid as
		// interact_id, content (default "0"), answer, gameId, read_num and is_public.
		SQLiteDatabase sdb = WemeDbHelper.db_create(context)
				.getWritableDatabase();		
		
		String content = interactbean.getContent();
		String answer = interactbean.getAnswer();
		String gameId = interactbean.getGameId();
		String uuid = interactbean.getUuid();
		Long pubdate = interactbean.getPubdate();
		String IsRead = interactbean.getIsRead();
		
		int read_num = interactbean.getReadNum();
		String user_id_local = interactbean.getUserid();
		String from_user = interactbean.getNickname();
		int is_public = interactbean.getIsPublic();

		sdb.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("user_id", user_id_local == null ? "0" : user_id_local);
		values.put("user_name", from_user == null ? "no name" : from_user);
		values.put("interact_id", uuid == null ? "0" : uuid);
		
		values.put("content", content == null ? "0" : content);
		values.put("gameId", gameId == null ? "" : gameId);
		values.put("answer", answer == null ? "" : answer);
		// isdelete is always written as "1" here, whatever the bean holds; Interact_UpdateInfo
		// later takes the bean's value.
		values.put("isdelete", "1");
		// A null pubdate is stored as 0, so the later Long.valueOf in the query methods still
		// parses it.
		values.put("pubdate", pubdate == null ? 0 : pubdate);
		values.put("read_num",read_num);
		values.put("is_public", is_public);
		
		// isread defaults to "0" when the bean leaves it unset, as in the other tables, so
		// getBigEventReadTag's isread = '0' test matches it.
		values.put("isread", IsRead == null ? "0" : IsRead);

		long value = sdb.insert("interact", null, values);		
		if (value > 0) {
			result = true;
		}
		sdb.setTransactionSuccessful();
		sdb.endTransaction();

		return result;
	}
	
	
    /**
     * 查询 互动
     */
	public synchronized static List query_interact(Context context)
	{
		Cursor cursor = null;
		List list = null;
		try {
			// Returns public interactions (is_public = 1) from all users, newest pubdate first;
			// query_plan is the per-user view of the same table.
			cursor = WemeDbHelper
					.db_create(context)
					.getReadableDatabase()
					.query("interact", null, "is_public = 1", 
							null, null, null, "pubdate desc");
			if (cursor.getCount() > 0) {
				list = new ArrayList();
				while (cursor.moveToNext()) {
					InteractBean bean = new InteractBean();
					String content = cursor.getString(cursor
							.getColumnIndex("content"));
					String answer = cursor.getString(cursor
							.getColumnIndex("answer"));
					String gameId = cursor.getString(cursor
							.getColumnIndex("gameId"));
					String uuid = cursor.getString(cursor
							.getColumnIndex("interact_id"));
					Long pubdate = Long.valueOf(cursor.getString(cursor.getColumnIndex("pubdate")));
					String IsRead = cursor.getString(cursor
							.getColumnIndex("isread"));
					String IsDelete = cursor.getString(cursor
							.getColumnIndex("isdelete"));
					
					int read_num = cursor.getInt(cursor.getColumnIndex("read_num"));
					String user_id_local = cursor.getString(cursor
							.getColumnIndex("user_id"));
					String user_name = cursor.getString(cursor
							.getColumnIndex("user_name"));
					
					int is_public = cursor.getInt(cursor.getColumnIndex("is_public"));

					bean.setContent(content);
					bean.setAnswer(answer);
					bean.setGameId(gameId);
					bean.setUuid(uuid);
					bean.setPubdate(pubdate);
					bean.setIsRead(IsRead);
					bean.setIsDelete(IsDelete);					

					bean.setReadNum(read_num);
					bean.setUserid(user_id_local);
					bean.setNickname(user_name);
					
					bean.setIsPublic(is_public);
					LLog.d("BigEventDao", "query_interact:"+bean.toString());
					list.add(bean);
				}
			} else {
				list = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 检查 互动 是否存在
	 */
	public static boolean Interact_check_is_exit(Context context,String infoId) {
		// Existence test on interact_id; used by saveInteractToDB to choose between insert and
		// update.
		boolean result = false;
		// single quotes are doubled so the id stays inside the SQL literal
		String sql = "select count(id) from interact"
				+ " where " + "interact_id" + "='"
				+ String.valueOf(infoId).replace("'", "''") + "'";
		String r = WemeDbHelper.db_get_value(context, sql);
		if (r != null && r.length() > 0) {
			int tag = 0;
			try {
				tag = Integer.valueOf(r);
			} catch (Exception e) {
			}
			if (tag > 0) {
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * 更新 互动
	 */
	public synchronized static void Interact_UpdateInfo(Context context,
			InteractBean updatebean) 
	{
		if(updatebean != null)
		{
			String content = updatebean.getContent();
			String answer = updatebean.getAnswer();
			String gameId = updatebean.getGameId();
			
			String uuid = updatebean.getUuid();
			String isDelete = updatebean.getIsDelete();
			String pubdate = updatebean.getPubdate() + "";
			int isPublic = updatebean.getIsPublic();
			
			// Also writes interact_id to the same uuid it matches on, so the key is unchanged. A
			// strictly newer pubdate replaces content, answer, gameId, isdelete, read_num and
			// is_public, and resets isread to '0'; ints are bound as strings.
			WemeDbHelper.db_exec(context,
					"update interact set "
							+ "content=?,answer=?,gameId=?,interact_id=?,isdelete=?,pubdate=?,isread = '0',read_num=?, is_public=?"
							+ " where " 
							+ "interact_id" + "=? and "+"pubdate"+" < ?",
							new String[] 
									{
										content==null?"":content,
										answer==null?"":answer,
										gameId==null?"":gameId,
										uuid==null?"0":uuid,
										isDelete==null?"1":isDelete,
										pubdate==null?"0":pubdate,
										updatebean.getReadNum()+"",
										isPublic+"",
										uuid == null ? "0" : uuid,						
										pubdate == null ? "0" : pubdate
									});
		}
	}
	
	/**
	 * 更新 互动 阅读数
	 */
	public synchronized static void interact_UpdateReadNum(Context context,
			InteractBean updatebean) 
	{
		if(updatebean != null)
		{
			String uuid = updatebean.getUuid();
			// Overwrites read_num for the given uuid with no pubdate guard, so the count can
			// change without the row being marked unread.
			WemeDbHelper.db_exec(
					context,
					"update interact set "
							+ "read_num=?"
							+ " where " 
							+ "interact_id" + "=?",
							new String[] 
									{
										updatebean.getReadNum()+"",
										uuid == null ? "0" : uuid
									});
		}
	}
	
	/**
	 * 更新 互动 阅读状态
	 */
	public synchronized static void interact_UpdateReadTag(Context context,
			InteractBean updatebean) 
	{
		if(updatebean != null)
		{
			String uuid = updatebean.getUuid();
			// Marks one interaction read by uuid; it becomes unread again only through a newer
			// Interact_UpdateInfo.
			WemeDbHelper.db_exec(
					context,
					"update interact set "
							+ "isread=?"
							+ " where " 
							+ "interact_id" + "=?",
							new String[] 
									{
										"1",
										uuid == null ? "0" : uuid
									});
		}
	}
	
	/**
	 * 删除 互动
	 */
	public synchronized static void Interact_deleteById(Context context ,String Id) {
		// Deletes by interact_id, the column that holds the bean's uuid.
		String sql = "delete from interact where "+"interact_id" + " = ?";
		SQLiteDatabase db = WemeDbHelper.db_create(context)
				.getWritableDatabase();
		db.execSQL(sql, new Object[] {String.valueOf(Id)});
	}
	
	//-----------------------------------------------------------------------------------
	
	/**
	 * 查询是否有 有新的消息
	 * @param context
	 * @return
	 */
	public synchronized static int getBigEventReadTag(Context context)
	{
		// Bit flags for unread content: 0x01 means an unread notice, 0x10 means an unread public
		// interaction; both give 0x11 (17), neither gives 0.
		int tag = 0;
		String id = null;		
		
		//查看资讯是否未读
		try
		{
			// Takes the id string db_get_value returns for unread notices; only a positive parsed
			// id sets 0x01, and a value of 0 or below leaves tag at 0.
			id = WemeDbHelper.db_get_value(context,
					"select id from notice where isread = '0'");
			if (id != null && id.length() > 0)
			{
				// A non-numeric id throws here; the catch then skips the interaction check and the
				// method returns 0.
				int i = Integer.valueOf(id);
				if (i > 0)
					tag |= 0x01;
				else
					tag &= 0;
			}
			
			// Only public interactions count toward the unread flag, matching what query_interact
			// shows.
			id = WemeDbHelper.db_get_value(context,
					"select id from interact where isread = '0' and is_public = 1");
			if (id != null && id.length() > 0)
			{
				int i = Integer.valueOf(id);
				if (i > 0)
					tag |= 0x10;
			}
		} 
		catch (Exception e)
		{
			// On a parse failure the flags set so far are returned, e.g. 0x01 if the notice check
			// already succeeded and the interaction id could not be parsed.
			e.printStackTrace();
		}
		return tag;
	}
}
