/*
 * Stores and reads chat messages in the session_message SQLite table, with most reads, updates and
 * deletes limited to the current user id from UserHelper. The three readers copy each row into a
 * SessionMessageBean with the same column-by-column mapping. The writers build rows from beans
 * either through ContentValues or through a compiled insert. Saving deletes any row with the same
 * message_sn_ex before inserting, so a resent message replaces its old row. Every public method is
 * static synchronized on the class, so calls into this class run one at a time; the recommendation
 * checks combine grouped-query row counts with a per-session timestamp kept in preferences.
 */
package com.lorvovia.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SessionMessageDao {
	/**
	 * Suffix of the preferences key read by both recommendation checks; the full key is the
	 * session id, "#", then this string, e.g. "s42#lastRecommendTime". When nothing is stored the
	 * default 0 makes the 24-hour gap test pass.
	 */
	public static final String KEY_LAST_RECOMMEND_TIME = "lastRecommendTime";
	private final static String TAG = SessionMessageDao.class.getSimpleName();
	/**
	 * Row cap used by DelSessionTimeoutEX; it is bound as a string parameter for the LIMIT.
	 */
	private final static long MAXMESSAGECOUNT = 1000;
	// 只保留按adate排序最近的MAXMESSAGECOUNT条消息
	public static synchronized void DelSessionTimeoutEX(Context mContext) {
		// Rows are removed by id, not by adate: anything with an id below the smallest id among
		// the 1000 newest-adate rows is deleted. With 1000 rows or fewer, that smallest id is the
		// table minimum and nothing goes. No current_userid filter is applied, so the cap counts
		// every user's rows together.
		String sql_del = "delete from session_message where id < (select min(id) from (select id from session_message order by adate desc limit ?))";
		
		WemeDbHelper.db_exec(mContext, sql_del, new String[] { MAXMESSAGECOUNT + "" });
	}

	/**
	 * Removes the whole conversation with this session id, but only the current user's copy of it.
	 */
	public static synchronized void deleteSessionMessage(Context mContext, String sessionID) {
		String sql_del = "delete from session_message where message_session_id = ? and current_userid=? ";
		WemeDbHelper.db_exec(mContext, sql_del, new String[] { sessionID, UserHelper.getUserid(mContext) });
	}
	/**
	 * 通过sn删除当前用户的该条消息
	 * 
	 * @param message_sn_ex
	 */
	public static synchronized void deleteSessionMessageByMessage_sn(Context mContext, String message_sn_ex) {
		// Deletes every current-user row carrying this serial, so duplicates are cleared in one
		// call.
		String sql_del = "delete from session_message where message_sn_ex = ? and current_userid = ?";
		WemeDbHelper.db_exec(mContext, sql_del, new String[] { message_sn_ex, UserHelper.getUserid(mContext) });
	}

	/**
	 * Each loop pass builds a new bean and overwrites the last one, and rows are ordered by send
	 * time ascending, so the latest-sent match is returned. The result is null when nothing
	 * matches or the query throws.
	 */
	public static synchronized SessionMessageBean getSessionMessage(Context mContext, String message_sn) {
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		String sql = "select * from session_message where message_sn_ex = ? and current_userid=? order by message_send_time asc";
		Cursor cursor = null;
		SessionMessageBean bean = null;
		try {
			cursor = db.rawQuery(sql, new String[] { message_sn, UserHelper.getUserid(mContext) });
			String message_sender;
			while (cursor.moveToNext()) {
				bean = new SessionMessageBean();

				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setMessage_id(cursor.getInt(cursor.getColumnIndex("message_id")));
				bean.setMessage_sn_ex(cursor.getString(cursor.getColumnIndex("message_sn_ex")));
				bean.setMessage_session_id(cursor.getString(cursor.getColumnIndex("message_session_id")));
				bean.setMessage_sender_id(cursor.getString(cursor.getColumnIndex("message_sender_id")));
				bean.setMessage_content(cursor.getString(cursor.getColumnIndex("message_content")));
				bean.setMessage_send_time(cursor.getLong(cursor.getColumnIndex("message_send_time")));
				bean.setMessage_type(cursor.getInt(cursor.getColumnIndex("message_type")));
				bean.setMessage_pictures_url(cursor.getString(cursor.getColumnIndex("message_pictures_url")));
				bean.setMessage_status(cursor.getInt(cursor.getColumnIndex("message_send_status")));

				// The sender column is kept raw through setStr_message_sender and, when not empty,
				// also passed to BeanUserInfoOneItem.
				message_sender = cursor.getString(cursor.getColumnIndex("message_sender"));

				bean.setMessage_main(cursor.getInt(cursor.getColumnIndex("message_main")));
				bean.setReceiver_type(cursor.getInt(cursor.getColumnIndex("receiver_type")));
				bean.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
				bean.setAudio_time(cursor.getInt(cursor.getColumnIndex("audio_time")));
				bean.setImgHeight(cursor.getInt(cursor.getColumnIndex("img_height")));
				bean.setImgWidth(cursor.getInt(cursor.getColumnIndex("img_width")));
				bean.setStr_message_sender(message_sender);
				// A null column value is not equal to "", so a null sender also reaches the
				// BeanUserInfoOneItem constructor.
				if (!"".equals(message_sender))
					bean.setMessage_sender(new BeanUserInfoOneItem(message_sender));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}

	// 获取某个会话session某一页的消息
	public static synchronized List getSessionMessagesByPage(Context mContext, String message_session_id, int count,
			int pageNum) {
		// Pages are 1-based: the offset is (pageNum - 1) * count. For example, count 20 and
		// pageNum 3 give offset 40, which is the 41st to 60th newest messages of the session. A
		// page past the end returns an empty list, and any exception returns whatever rows were
		// already added.
		List beanList = new ArrayList();
		Cursor cursor = null;
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getReadableDatabase();
		try {
			// Sorting newest-first before LIMIT/OFFSET makes page 1 the most recent messages; the
			// order is flipped afterwards.
			String sql = "select * from session_message where " + "message_session_id = ? and current_userid=? "
					+ "order by message_send_time desc limit ? offset ?";
			cursor = db.rawQuery(sql, new String[] { message_session_id, UserHelper.getUserid(mContext),
					String.valueOf(count), String.valueOf((pageNum - 1) * count) });
			SessionMessageBean bean;
			String message_sender;
			while (cursor.moveToNext()) {
				bean = new SessionMessageBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setMessage_id(cursor.getInt(cursor.getColumnIndex("message_id")));
				bean.setMessage_sn_ex(cursor.getString(cursor.getColumnIndex("message_sn_ex")));
				bean.setMessage_session_id(cursor.getString(cursor.getColumnIndex("message_session_id")));
				bean.setMessage_sender_id(cursor.getString(cursor.getColumnIndex("message_sender_id")));
				bean.setMessage_content(cursor.getString(cursor.getColumnIndex("message_content")));
				bean.setMessage_send_time(cursor.getLong(cursor.getColumnIndex("message_send_time")));
				bean.setMessage_type(cursor.getInt(cursor.getColumnIndex("message_type")));
				bean.setMessage_pictures_url(cursor.getString(cursor.getColumnIndex("message_pictures_url")));
				bean.setMessage_status(cursor.getInt(cursor.getColumnIndex("message_send_status")));

				message_sender = cursor.getString(cursor.getColumnIndex("message_sender"));

				bean.setMessage_main(cursor.getInt(cursor.getColumnIndex("message_main")));
				bean.setReceiver_type(cursor.getInt(cursor.getColumnIndex("receiver_type")));
				bean.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
				bean.setAudio_time(cursor.getInt(cursor.getColumnIndex("audio_time")));
				bean.setImgHeight(cursor.getInt(cursor.getColumnIndex("img_height")));
				bean.setImgWidth(cursor.getInt(cursor.getColumnIndex("img_width")));
				bean.setStr_message_sender(message_sender);
				if (!"".equals(message_sender))
					bean.setMessage_sender(new BeanUserInfoOneItem(message_sender));
				beanList.add(bean);
			}

			// Reverses the newest-first page so callers get it oldest to newest, ready to show in
			// chat order.
			Collections.reverse(beanList);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return beanList;
	}

	/**
	 * 获取message_sn_last之前的一页消息
	 * 
	 * @param mContext
	 * @param message_session_id
	 * @param every_page_counts
	 *            每页消息数量
	 * @param message_sn_last
	 *            最后一个message_sn_ex
	 * @return 按发送时间升序排列的消息
	 */
	public static synchronized List getSessionMessagesByPage(Context mContext, String message_session_id,
			int every_page_counts, String message_sn_last) {
		// Returns up to every_page_counts messages sent strictly before the anchor message's send
		// time, oldest first. Messages with exactly the anchor's time are left out. If no row has
		// message_sn_last, the subquery yields NULL, the comparison is never true, and the list is
		// empty.
		List beanList = new ArrayList();
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		Cursor cursor = null;
		try {

			// "limit 0,?" is offset 0 with the bound page size, so each call fetches the newest
			// page older than the anchor. Paging further back means passing the serial of the
			// first message in the previous result.
			String sql = "select * from session_message where message_session_id=? and current_userid=? and message_send_time <"
					+ "(select message_send_time from session_message where message_sn_ex=? and current_userid=? ) "
					+ "order by message_send_time desc limit 0,?";
			cursor = db.rawQuery(sql, new String[] { message_session_id, UserHelper.getUserid(mContext), message_sn_last,
					UserHelper.getUserid(mContext), String.valueOf(every_page_counts) });
			SessionMessageBean bean ;
			String message_sender;
			while (cursor.moveToNext()) {
				bean = new SessionMessageBean();

				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setMessage_id(cursor.getInt(cursor.getColumnIndex("message_id")));
				bean.setMessage_sn_ex(cursor.getString(cursor.getColumnIndex("message_sn_ex")));
				bean.setMessage_session_id(cursor.getString(cursor.getColumnIndex("message_session_id")));
				bean.setMessage_sender_id(cursor.getString(cursor.getColumnIndex("message_sender_id")));
				bean.setMessage_content(cursor.getString(cursor.getColumnIndex("message_content")));
				bean.setMessage_send_time(cursor.getLong(cursor.getColumnIndex("message_send_time")));
				bean.setMessage_type(cursor.getInt(cursor.getColumnIndex("message_type")));
				bean.setMessage_pictures_url(cursor.getString(cursor.getColumnIndex("message_pictures_url")));
				bean.setMessage_status(cursor.getInt(cursor.getColumnIndex("message_send_status")));

				message_sender = cursor.getString(cursor.getColumnIndex("message_sender"));

				bean.setMessage_main(cursor.getInt(cursor.getColumnIndex("message_main")));
				bean.setReceiver_type(cursor.getInt(cursor.getColumnIndex("receiver_type")));
				bean.setIs_read(cursor.getInt(cursor.getColumnIndex("is_read")));
				bean.setAudio_time(cursor.getInt(cursor.getColumnIndex("audio_time")));
				bean.setImgHeight(cursor.getInt(cursor.getColumnIndex("img_height")));
				bean.setImgWidth(cursor.getInt(cursor.getColumnIndex("img_width")));
				bean.setStr_message_sender(message_sender);
				if (!"".equals(message_sender))
					bean.setMessage_sender(new BeanUserInfoOneItem(message_sender));

				beanList.add(bean);
			}

			// Same flip as the page-number overload: rows come newest-first from the query and
			// leave oldest-first.
			Collections.reverse(beanList);

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return beanList;
	}

	/**
	 * Returns how many messages the current user sent today, skipping message_type 6, by comparing
	 * the date part of adate with today's date. The send times are selected but only the cursor's
	 * row count is used. The result is 0 when the query throws.
	 */
	public static synchronized int isCanComment(Context mContext) {
		int commentCount = 0;
		Cursor cursor = null;
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		Date date = new Date();
		// Today's date in the device's default time zone, formatted to match what
		// strftime('%Y-%m-%d', adate) yields inside SQLite.
		String todayTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
		String sql = "select message_send_time from session_message  where message_sender_id=? and"
				+ " message_type <> 6 and strftime('%Y-%m-%d',adate) = '" + todayTime + "' order by message_send_time";
		LLog.d(TAG, sql);
		try {
			cursor = db.rawQuery(sql, new String[] { UserHelper.getUserid(mContext) });
			if (cursor != null) {
				commentCount = cursor.getCount();
			}
		} catch (Exception e) {
			LLog.d(TAG, "isCanComment exception");
			e.printStackTrace();
		} finally {
			LLog.d(TAG, "isCanComment finally::: count = " + commentCount);
			if (cursor != null) {
				cursor.close();
			}
		}
		return commentCount;
	}

	// 更新sessionID的session_message ，通过message_sn
	public static synchronized int sessionUpdateValuesBySN(Context mContext, String message_sn, String key, String value) {
		// Sets one column, named by key, on the current user's rows with this serial, and returns
		// how many rows db.update changed. The result is 0 when the serial is not found.
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(key, value);
		return db.update("session_message", values, "message_sn_ex=? and current_userid=? ",
				new String[] { message_sn, UserHelper.getUserid(mContext) });
	}

	public static synchronized void sessionUpdateValusBySN(Context mContext, String message_sn, String key, String value) {
		// Same change as sessionUpdateValuesBySN, but run as raw SQL with no count returned.
		// Because key is spliced into the SQL text as a column name, it must be an exact column of
		// session_message.
		String sql_update = "update session_message set " + key + "=? where message_sn_ex = ? and current_userid=?  ";
		String[] params = { value, message_sn, UserHelper.getUserid(mContext) };
		WemeDbHelper.db_exec(mContext, sql_update, params);
	}

	// 话题聊推荐判断:
	// 1. 最近6小时内按 message_sender_id 分组，参与聊天的用户大于2人
	// 2. 最近6小时内当前用户自己发送的消息超过3条
	// 3. 距上次推荐超过24小时
	public static synchronized boolean multiChatRecommendable(Context mContext, String message_session_id) {
		// Recommends only when three conditions all hold. At least three distinct senders posted
		// in the session in the last 6 hours. The current user sent at least 4 of those messages.
		// At least 24 hours have passed since the stored recommendation time.
		boolean canRecommend = false;
		// 1000*60*60*6 = 21,600,000 ms, which is six hours and fits in an int before widening to
		// long.
		final long timeSpan = 1000 * 60 * 60 * 6;
		Long recentRecommendTime = PreferencesUtils.getLongValue(mContext,
				message_session_id + "#" + KEY_LAST_RECOMMEND_TIME, 0);
		// Grouping by sender yields one row per distinct sender id other than -1 within the
		// window, so the cursor's row count is the number of senders.
		String sqlRecommendable = "select 1 from session_message where message_session_id=? and message_sender_id<>-1 and message_send_time>=? group by message_sender_id ";
		long ltmp = System.currentTimeMillis() - timeSpan;
		LLog.i(TAG, "multiChatRecommendation # " + sqlRecommendable + ", param # " + message_session_id + "," + ltmp);
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		Cursor c = db.rawQuery(sqlRecommendable, new String[] { message_session_id, String.valueOf(ltmp) });
		int rowC = c.getCount();
		c.close();

		// 当前用户自己发送超过3条消息
		sqlRecommendable = "select count(1) from session_message where message_session_id=? and message_sender_id<>-1 and message_sender_id=? and message_send_time>=? "
				+ "group by message_sender_id having count(1)>3 ";

		// The second query is narrowed to the current user, and HAVING count(1)>3 leaves one row
		// when that user sent 4 or more messages in the window and none otherwise.
		db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		c = db.rawQuery(sqlRecommendable,
				new String[] { message_session_id, UserHelper.getUserid(mContext), String.valueOf(ltmp) });

		int rowC_not_me = c.getCount();
		c.close();

		// 1000*60*60*24 = 86,400,000 ms still fits in an int. For example: 3 senders, the user
		// sent 4 messages, and the last recommendation was 25 hours ago gives true; with only 2
		// senders it gives false.
		canRecommend = System.currentTimeMillis() - recentRecommendTime >= 1000 * 60 * 60 * 24 // 时间间隔过大
				&& rowC > 2 && rowC_not_me > 0; // 最近6小时内，参与聊天的用户有大于2人

		return canRecommend;
	}

	/**
	 * Uses no time window and no user filter. It counts senders (other than -1) with more than 2
	 * messages anywhere in the session and needs at least two such senders plus the 24-hour gap.
	 * For example, A with 3 messages and B with 5 gives 2 rows and passes; A alone with 50 gives 1
	 * row and fails.
	 */
	public static synchronized boolean singleChatRecommendable(Context mContext, String message_session_id) {
		boolean canRecommend = false;
		Long recentRecommendTime = PreferencesUtils.getLongValue(mContext,
				message_session_id + "#" + KEY_LAST_RECOMMEND_TIME, 0);
		String sqlRecommendable = "select 1 from session_message where message_session_id=? "
				+ "and message_sender_id<>-1 group by message_sender_id having count(message_session_id)>2 ";

		LLog.i(TAG, "singleChatRecommendation # " + sqlRecommendable + ", param # " + message_session_id);

		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		Cursor c = db.rawQuery(sqlRecommendable, new String[] { message_session_id });
		int rowC = c.getCount();
		c.close();

		canRecommend = System.currentTimeMillis() - recentRecommendTime >= 1000 * 60 * 60 * 24 // 时间间隔过大
				&& rowC > 1; // 发送超过2条消息的用户多于1人

		return canRecommend;
	}

	// 在一个事务中批量保存消息，已存在的同sn消息先删除
	public static synchronized void saveOrUpdateSession2DBTranslationEx(Context mContext, List sessionMessageList) {
		// Saves a batch in one transaction: for each bean it checks for an existing row with the
		// same serial, session and user, deletes it, then inserts the bean. Both statements are
		// compiled once and re-bound for each bean.
		SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();
		SQLiteStatement dSt = null;
		SQLiteStatement iSt = null;
		try {

			if (db != null) {
				String checkSQL = "select * from session_message where message_sn_ex = ? and message_session_id=? and current_userid=?";

				// Compiled once outside the loop and re-bound per bean; binding new values
				// replaces the previous bean's values.
				dSt = db.compileStatement(
						"delete from session_message where message_sn_ex=? and message_session_id=? and current_userid=?");

				String insSql = "insert into session_message(" + "message_id,message_sn_ex,message_session_id,"
						+ "message_send_time,message_sender_id,message_content,"
						+ "message_pictures_url,message_send_status,message_type,"
						+ "message_sender,message_main,receiver_type," + "is_read,img_width,img_height,"
						+ "audio_time,current_userid" + ")" + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				iSt = db.compileStatement(insSql);
				// The transaction starts only after both statements compile, so every check,
				// delete and insert below commits or rolls back together.
				db.beginTransaction();

				Iterator it = sessionMessageList.iterator();
				while (it.hasNext()) {
					Cursor cursor = null;

					SessionMessageBean bean = (SessionMessageBean) it.next();

					// The existence check runs inside the transaction, so it sees rows inserted
					// earlier in this same batch. A serial repeated in the list therefore leaves
					// only its last bean.
					cursor = db.rawQuery(checkSQL, new String[] { bean.getMessage_sn_ex(), bean.getMessage_session_id(),
							UserHelper.getUserid(mContext) });
					if (cursor != null && cursor.getCount() > 0) {
						dSt.bindString(1, bean.getMessage_sn_ex());
						dSt.bindString(2, bean.getMessage_session_id());
						dSt.bindString(3, UserHelper.getUserid(mContext));
						// Runs the compiled delete.
						dSt.executeInsert();
					}
					if (cursor != null) {
						cursor.close();
					}

					// Numeric fields are bound as their decimal text, while image width and height
					// are bound with bindLong.
					iSt.bindString(1, String.valueOf(bean.getMessage_id()));
					iSt.bindString(2, bean.getMessage_sn_ex());
					iSt.bindString(3, bean.getMessage_session_id());

					iSt.bindString(4, String.valueOf(bean.getMessage_send_time()));
					iSt.bindString(5, bean.getMessage_sender_id());

					// Android's bindString rejects null with IllegalArgumentException, so a bean
					// with null content, picture url, sender string or serial aborts the loop.
					iSt.bindString(6, bean.getMessage_content());
					iSt.bindString(7, bean.getMessage_pictures_url());
					iSt.bindString(8, String.valueOf(bean.getMessage_status()));

					iSt.bindString(9, String.valueOf(bean.getMessage_type()));
					iSt.bindString(10, bean.getStr_message_sender());
					iSt.bindString(11, String.valueOf(bean.getMessage_main()));

					iSt.bindString(12, String.valueOf(bean.getReceiver_type()));
					iSt.bindString(13, String.valueOf(bean.getIs_read()));
					iSt.bindLong(14, bean.getImgWidth());
					iSt.bindLong(15, bean.getImgHeight());
					iSt.bindString(16, String.valueOf(bean.getAudio_time()));
					iSt.bindString(17, UserHelper.getUserid(mContext));

					iSt.executeInsert();
				}

				// Reached only if every bean was inserted; after any exception this is skipped,
				// and endTransaction below rolls back the whole batch.
				db.setTransactionSuccessful();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				// Ends the transaction opened above, committing if it was marked successful and
				// otherwise rolling back.
				db.endTransaction();
			}
			if (dSt != null) {
				dSt.close();
			}
			if (iSt != null) {
				iSt.close();
			}
		}
	}

	/**
	 * Maps a bean to column values for db.insert and adds the current user id. The id column is
	 * not set, so the database assigns it. Numbers go in with typed puts rather than as text.
	 */
	public static synchronized ContentValues saveSession2DBCreateInsertSql(SessionMessageBean bean, Context mContext) {
		ContentValues cnVal = new ContentValues();
		cnVal.put("message_id", bean.getMessage_id());
		cnVal.put("message_sn_ex", bean.getMessage_sn_ex());
		cnVal.put("message_session_id", bean.getMessage_session_id());
		cnVal.put("message_send_time", bean.getMessage_send_time());
		cnVal.put("message_sender_id", bean.getMessage_sender_id());
		cnVal.put("message_content", bean.getMessage_content());
		cnVal.put("message_pictures_url", bean.getMessage_pictures_url());
		cnVal.put("message_send_status", bean.getMessage_status());
		cnVal.put("message_type", bean.getMessage_type());
		cnVal.put("message_sender", bean.getStr_message_sender());

		cnVal.put("message_main", bean.getMessage_main());
		cnVal.put("receiver_type", bean.getReceiver_type());

		cnVal.put("is_read", bean.getIs_read());
		cnVal.put("audio_time", bean.getAudio_time());
		cnVal.put("img_width", bean.getImgWidth());
		cnVal.put("img_height", bean.getImgHeight());
		cnVal.put("current_userid", UserHelper.getUserid(mContext));

		return cnVal;
	}

	/**
	 * 决定存储session_message不关心什么时候网络传递，仅仅是根据 message_sn_ex 存在则删除然后存储
	 * 之DB
	 * 
	 * @param sessionMessageBean
	 */
	public static synchronized Integer saveSession2DBEX(Context mContext, SessionMessageBean sessionMessageBean) {
		// Replaces any current-user row with the bean's serial, inserts the bean, then sets the
		// bean's id from the largest id among the current user's rows and returns it. The result
		// stays 0 when an exception is caught.
		Cursor cursor = null;
		Integer ID = 0;
			SQLiteDatabase db = WemeDbHelper.db_create(mContext).getWritableDatabase();

			try {
				cursor = db.rawQuery("select * from session_message where message_sn_ex = ? and current_userid=?",
						new String[] { sessionMessageBean.getMessage_sn_ex(), UserHelper.getUserid(mContext) });
				if (cursor != null && cursor.getCount() > 0) {
					// This nested call re-enters the class monitor, which Java allows because the
					// thread already holds it through this synchronized method.
					deleteSessionMessageByMessage_sn(mContext, sessionMessageBean.getMessage_sn_ex());
				}

				db.insert("session_message", null, saveSession2DBCreateInsertSql(sessionMessageBean, mContext));

				// ifnull(max(id),0) gives "0" instead of NULL when the user has no rows.
				String MAX_ID_STR = WemeDbHelper.db_get_value(mContext,
					"select ifnull(max(id),0) from session_message where current_userid=?", new String[] { UserHelper.getUserid(mContext) });

				// An empty string becomes "0" so that Integer.valueOf below does not throw
				// NumberFormatException.
				if(MAX_ID_STR.isEmpty()){
					MAX_ID_STR = "0";
				}
				sessionMessageBean.setId(Integer.valueOf(MAX_ID_STR));
				ID = Integer.valueOf(MAX_ID_STR);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		return ID;
	}

}
