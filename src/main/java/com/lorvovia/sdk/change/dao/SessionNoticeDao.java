/*
 * Stores session notices in the session_notice table of the WemeDbHelper database and reads them
 * back as SessionNoticeBean objects. Every public method is static synchronized on the class, so
 * reads and writes from different threads run one at a time. saveToDB inserts a full row. update
 * changes only last_time, and delete removes a row; both find the row by session_notice_uuid.
 * query returns all rows, newest first by time.
 */
package com.lorvovia.sdk.change.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.bean.SessionNoticeBean;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;

import java.util.ArrayList;
import java.util.List;

public class SessionNoticeDao {

	private static final String TAG = SessionNoticeDao.class.getSimpleName();
	
	public static synchronized void saveToDB(Context ctx, SessionNoticeBean bean){
		insert(ctx, bean);
	}
	
	/**
	 * Each bean field is mapped to one column. SQLiteDatabase.insert returns the new row id, or -1
	 * on failure, so the result is true only for a positive id.
	 */
	private static synchronized boolean insert(Context ctx, SessionNoticeBean bean){
		SQLiteDatabase database = WemeDbHelper.db_create(ctx).getWritableDatabase();
		ContentValues cv = new ContentValues();		
		cv.put("session_notice_uuid", bean.getSession_notice_uuid());
		cv.put("game_id", bean.getGameid());
		cv.put("placeid", bean.getPlaceid());
		cv.put("content", bean.getContent());
		cv.put("notice_name", bean.getNotice_name());
		cv.put("time", bean.getTime());
		cv.put("last_time", bean.getLastTime());
		cv.put("str_sender", bean.getStr_message_sender());

		long id = database.insert("session_notice", null, cv);
		return id > 0;
	}
	
	public static synchronized boolean update(Context ctx, SessionNoticeBean bean){
		SQLiteDatabase database = WemeDbHelper.db_create(ctx).getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("last_time", Long.valueOf(ServerTimeHelper.getInstance(ctx.getApplicationContext()).getServerTimeInMillis()));
		// Only last_time changes, set to the current server time; the other columns keep their
		// stored values. Returns false when no row has the bean's uuid.
		long count = database.update("session_notice", cv, "session_notice_uuid=?", new String[]{bean.getSession_notice_uuid()});
		return count > 0;
	}
	
	public static synchronized boolean delete(Context ctx, String SessionUuid){
		SQLiteDatabase database = WemeDbHelper.db_create(ctx).getWritableDatabase();
		long count = database.delete("session_notice", "session_notice_uuid=? ", new String[]{SessionUuid});
		return count > 0;
	}
	
	/**
	 * Returns null rather than an empty list when the table has no rows or the query throws, so
	 * callers must check for null.
	 */
	public static synchronized List<SessionNoticeBean> query(Context ctx){
		ServerTimeHelper.getInstance(ctx.getApplicationContext()).getServerTimeInMillis();
		
		SQLiteDatabase database = WemeDbHelper.db_create(ctx).getReadableDatabase();
		Cursor cursor = null;
		List<SessionNoticeBean> list = null;
		try{
			cursor = database.query("session_notice", null, null, null, null, null, "time desc", null);
			if(cursor != null && cursor.getCount() > 0){

				list = new ArrayList<SessionNoticeBean>();
				while(cursor.moveToNext()){
					String session_uuid = cursor.getString(cursor.getColumnIndex("session_notice_uuid"));
					String gameid = cursor.getString(cursor.getColumnIndex("game_id"));
					int placeid = cursor.getInt(cursor.getColumnIndex("placeid"));
					String content = cursor.getString(cursor.getColumnIndex("content"));
					String notice_name = cursor.getString(cursor.getColumnIndex("notice_name"));
					long stime = cursor.getLong(cursor.getColumnIndex("time"));
					// The numeric columns are turned back into strings because the bean holds
					// time, last_time and placeid as text. For example, a stored time of 1500
					// becomes "1500".
					String str_time = ""+stime;
					String str_last_time = ""+cursor.getLong(cursor.getColumnIndex("last_time"));
					String str_sender = cursor.getString(cursor.getColumnIndex("str_sender"));
					
					SessionNoticeBean bean = new SessionNoticeBean();
					bean.setSession_notice_uuid(session_uuid);
					bean.setContent(content);
					bean.setGameid(gameid);
					bean.setNotice_name(notice_name);
					bean.setPlaceid(""+placeid);
					bean.setTime(str_time);
					bean.setLastTime(str_last_time);
					
					bean.setStr_message_sender(str_sender);
					// The sender is kept twice: once as the raw string and once as a
					// BeanUserInfoOneItem built from that string.
					bean.setMessage_sender(new BeanUserInfoOneItem(str_sender));
					list.add(bean);
					
				}

			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Closing in finally releases the cursor even when reading a row throws.
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return list;
		
	}
	
}
