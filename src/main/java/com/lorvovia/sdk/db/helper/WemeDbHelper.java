/*
 * Keeps one process-wide SQLite helper for the "autosdk.db" file and offers static methods that
 * run statements or read a single value through it. Every static helper first calls db_create, so
 * the first call in a process needs a non-null Context and every later call shares that instance.
 * Android opens the file lazily on the first getReadableDatabase or getWritableDatabase call. For
 * a new file, onCreate builds the whole schema through db_ini_database; when the stored version is
 * below current_db_version, onUpgrade drops and recreates every table through
 * db_ini_update_add_table, discarding their rows. Table layouts are raw SQL strings in the private
 * creator methods, and several are repeated inline in db_ini_database.
 */
package com.lorvovia.sdk.db.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvovia.sdk.utils.LLog;

/**
 * SQLiteOpenHelper subclass whose public constructor can build any number of helpers, but all the
 * static db_* methods work only on the single instance kept in m_o_db.
 */
public class WemeDbHelper extends SQLiteOpenHelper  {

    public WemeDbHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
        // SQLiteOpenHelper only records these arguments here; no file is opened until the first
        // getReadableDatabase or getWritableDatabase call, and that call is what runs onCreate or
        // onUpgrade.
        super(context, name, factory, version);
    }
    /**
     * Set once by db_create and never reset, so the helper and the database it opens stay alive
     * for the rest of the process.
     */
    private static WemeDbHelper m_o_db = null;

    /**
     *    这里记录当前数据库版本
     */
    private static final int current_db_version = 56;

    /**
     * The method is static synchronized, so it already holds the WemeDbHelper.class monitor, and
     * the inner block re-enters that same monitor. Only one helper is ever created per process,
     * and every static db_* helper shares it. context must not be null on the first call;
     * once the instance exists it is not used.
     */
    public static synchronized WemeDbHelper db_create(Context context)
    {
        if (m_o_db == null)
        {
            synchronized (WemeDbHelper.class)
            {
                if (m_o_db == null)
                {
                    // The application context is stored instead of the caller's context, so the
                    // lasting singleton does not keep an Activity alive. With current_db_version
                    // at 56, a file stamped 55 gets onUpgrade(db, 55, 56) and a full rebuild on
                    // first open, while a new file gets onCreate and is stamped 56.
                    m_o_db =
                            new WemeDbHelper(context.getApplicationContext(), "autosdk.db",
                                    null, current_db_version);
                }

            }
        }
        return m_o_db;
    }

    /**
     * Runs one non-SELECT statement on the writable database. The first call in a process may open
     * the file and run onCreate or onUpgrade before the statement. A failing statement throws
     * SQLException straight to the caller.
     */
    public static synchronized void db_exec(Context context, String strSQL)
    {
        db_create(context).getWritableDatabase().execSQL(strSQL);
    }

    /**
     * Each element of parray binds one ? placeholder in order, so "UPDATE user_info SET
     * user_name=? WHERE user_id=?" needs a two-element array. Being static synchronized, this and
     * every other synchronized helper here serialize on WemeDbHelper.class.
     */
    public static synchronized void db_exec(Context context, String strSQL, Object[] parray)
    {
        db_create(context).getWritableDatabase().execSQL(strSQL, parray);
    }

    /**
     * Returns the integer in the first column of the first result row, which fits queries such as
     * "SELECT COUNT(*) FROM user_info WHERE user_id=?" with {"42"}. Extra rows and columns are
     * ignored. Any exception from the query propagates after the cursor is closed.
     */
    public static synchronized int db_get_count(Context context, String strSQL, String[] wherevalues)
    {

        // Starts at 0 so a query returning no rows yields 0, the same value as a real count of
        // zero.
        int nCount = 0;
        Cursor cursor = null;
        try
        {
            // wherevalues binds the ? placeholders in order; null is accepted when the SQL has
            // none.
            cursor = db_create(context).getReadableDatabase().rawQuery(strSQL, wherevalues);
            if (cursor.getCount() > 0)
            {
                // A new cursor sits before the first row, so it must be moved before any column
                // can be read.
                cursor.moveToFirst();
                nCount = cursor.getInt(0);
            }
        }
        finally
        {
            // Closes the cursor even when getInt throws. If rawQuery itself throws, cursor is
            // still null and nothing is closed.
            if (cursor != null)
                cursor.close();
        }
        return nCount;
    }

    /**
     * Returns column 0 of the first row as text. It gives "" both when no row matches and when
     * that column holds SQL NULL, so callers cannot tell these apart. For example, "SELECT
     * user_name FROM user_info WHERE user_id='7'" with no such user returns "".
     */
    public static synchronized String db_get_value(Context context, String strSQL)
    {

        Cursor cursor = null;
        // The "" start value is what the caller receives when the query returns no rows.
        String strValue = "";
        try
        {
            cursor = db_create(context).getReadableDatabase().rawQuery(strSQL, null);
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                strValue = cursor.getString(0);
                // Turns SQL NULL into "" so callers never receive null from this method.
                if (strValue == null)
                    strValue = "";
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return strValue;
    }

    /**
     * Same lookup as the overload above, but with bound ? arguments. The early return of "" for a
     * NULL column still passes through the finally block, so the cursor is closed before the
     * method returns.
     */
    public static synchronized String db_get_value(Context context, String strSQL, String[] strWhere)
    {
        Cursor cursor = null;
        String str = "";
        try
        {
            cursor = db_create(context).getReadableDatabase().rawQuery(strSQL, strWhere);
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                str = cursor.getString(0);
                if (str == null)
                    return "";
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * 创建表：黑名单
     * @param db
     */
    private void db_ini_create_black_list(SQLiteDatabase db) {
        // Called only from the upgrade path; onCreate builds black_list with its own inline copy,
        // so both must change together. No uniqueness covers current_userid with black_userid, so
        // the same pair can be stored twice. adate is filled by SQLite at insert time in
        // device-local time.
        db.execSQL("CREATE TABLE "
                + "[black_list]"
                + "([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                + "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
                + "[black_userid]  VARCHAR(100) NULL"
                + ");");
    }

    /**
     * 创建表：用来保存从通知中心抓取到，但是还没有读到会话通知，进行会话通知合并
     *
     * @param db
     */
    private void db_ini_create_session_notice(
            SQLiteDatabase db) {
        // Plain CREATE TABLE fails if session_notice already exists, which is why the upgrade path
        // drops the table first. LARGEINT and BIGINT both get INTEGER affinity in SQLite because
        // their names contain "INT".
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "session_notice"
                        + "]([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[session_notice_uuid] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[game_id]  VARCHAR(10) NULL,"
                        + "[placeid] INTEGER DEFAULT 0 NOT NULL,"
                        + "[content] text NULL,"
                        + "[notice_name] VARCHAR(100) NULL,"
                        + "[time] BIGINT NULL," + "[last_time] BIGINT NULL,"
                        + "[str_sender] VARCHAR(200) NULL" + ");");
    }

    /**
     *  创建表：接受服务器同步的游戏信息
     * @param db
     */
    private void db_ini_create_synch_game(
            SQLiteDatabase db) {
        // Used only by the upgrade path; db_ini_database repeats this layout inline. SQLite does
        // not enforce the VARCHAR(100) length on game_id.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "synch_game"
                        + "]([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
                        + "[game_id]  VARCHAR(100) NULL,"
                        + "[type] INTEGER DEFAULT 0 NOT NULL,"
                        + "[content] text NULL," + "[ext] text NULL,"
                        + "[time] INTEGER NULL" + ");");
    }

    /**
     * 创建表：5个广场的内容
     * @param db
     */
    private void db_ini_create_table_bigEvent(SQLiteDatabase db) {
        // Unlike the other creators, every statement in this method uses IF NOT EXISTS, so on its
        // own it would keep an existing table with its old columns. New layouts take effect only
        // because db_ini_update_add_table_bigEvent drops these tables first. noticeId is a plain
        // nullable text column with no uniqueness, so one noticeId can occupy several rows.
        db
                .execSQL("CREATE TABLE if not exists" + "["
                        + "notice"
                        + "] ([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[noticeId] VARCHAR(200) NULL,"
                        + "[noticeName] VARCHAR(200) NULL,"
						+ "[gameId] VARCHAR(200) NULL,"
						+"[describe] VARCHAR(200) NULL," + "[isdelete]  VARCHAR(200) NULL,"
						+"[pubdate]  VARCHAR(200) NULL," + "[placeId]  VARCHAR(200) NULL,"
						+"[isread]  VARCHAR(200) NULL);");

		// Every column apart from id is VARCHAR(200) with TEXT affinity, including startTime,
		// endTime and the isdelete and isread flags, and SQLite does not enforce the 200 length.
		db
				.execSQL("CREATE TABLE  if not exists" + "[" + "activity"
						+ "] ([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
						+ "[activityId] VARCHAR(200) NULL,"
						+ "[activityName] VARCHAR(200) NULL,"
						+ "[activity_describe] VARCHAR(200) NULL,"
						+ "[activityMethod] VARCHAR(200) NULL,"
						+ "[gameId] VARCHAR(200) NULL,"
						+ "[placeId]  VARCHAR(200) NULL,"
						+ "[incentive]  VARCHAR(200) NULL,"
						+ "[startTime] VARCHAR(200) NULL,"
						+ "[endTime] VARCHAR(200) NULL,"
						+ "[isdelete]  VARCHAR(200) NULL,"
						+ "[pubdate]  VARCHAR(200) NULL,"
						+ "[isread]  VARCHAR(200) NULL);");

		// Same layout as notice with the ids renamed to guideId and guideName.
		db
				.execSQL("CREATE TABLE if not exists" + "["
						+ "guide"
						+ "] ([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
						+ "[guideId] VARCHAR(200) NULL,"
						+ "[guideName] VARCHAR(200) NULL,"
						+ "[gameId] VARCHAR(200) NULL,"
						+ "[placeId]  VARCHAR(200) NULL,"
						+ "[describe] VARCHAR(200) NULL," + "[isdelete]  VARCHAR(200) NULL,"
						+ "[pubdate]  VARCHAR(200) NULL," + "[isread]  VARCHAR(200) NULL);");

		// Same layout as notice with the ids renamed to planId and planName.
		db
				.execSQL("CREATE TABLE if not exists" + "["
						+ "planftf"
						+ "] ([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
						+ "[planId] VARCHAR(200) NULL,"
						+ "[planName] VARCHAR(200) NULL,"
						+ "[gameId] VARCHAR(200) NULL,"
						+ "[describe] VARCHAR(200) NULL," + "[isdelete]  VARCHAR(200) NULL,"
						+ "[pubdate]  VARCHAR(200) NULL," + "[placeId]  VARCHAR(200) NULL,"
						+ "[isread]  VARCHAR(200) NULL);");

		//vvvvvvvvvvv 移动端 互动 vvvvvvvvvvv
		db.execSQL("CREATE TABLE if not exists" + "[" + "interact" + "] ("
									+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
									+ "[interact_id] VARCHAR(20) NULL,"
									+ "[content] VARCHAR(200) NOT NULL,"
									+ "[gameId] VARCHAR(10) NULL,"
									+ "[answer] VARCHAR(200) NULL,"
									+ "[isdelete]  VARCHAR(2) NULL,"
									+ "[user_id] VARCHAR(20) NOT NULL,"
									+ "[user_name] VARCHAR(100) NULL,"
									+ "[pubdate]  VARCHAR(50) NULL,"
									+ "[read_num] INTEGER DEFAULT 0 NOT NULL,"
									+ "[placeId]  VARCHAR(10) NULL,"
									+ "[isread]  VARCHAR(2) NULL,"
									+ "[is_public] INTEGER DEFAULT 0 NOT NULL);");

		//vvvvvvvvvvv 每天摸的次数 vvvvvvvvvvv
		db.execSQL("CREATE TABLE if not exists" + "[" + "mobaiDayCount" + "] ("
									+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
									+ "[day] VARCHAR(200) NULL," + "fromUserId VARCHAR(200) NULL,"
									+ "toUserId VARCHAR(200) NULL);");


		// Single-column table with no primary key or uniqueness, so the same noticeid can be
		// inserted more than once; rows are keyed only by SQLite's hidden rowid.
		db.execSQL("CREATE TABLE if not exists" + "[" + "noticeTemp" + "] (" + "[noticeid] VARCHAR(200) NULL);");

		// Same single-column, duplicate-allowing shape as noticeTemp, holding activityid.
		db.execSQL("CREATE TABLE if not exists" + "[" + "activityTemp" + "] " + "([activityid] VARCHAR(200) NULL);");

		// Same single-column, duplicate-allowing shape as noticeTemp, holding guideid.
		db.execSQL("CREATE TABLE if not exists" + "[" + "guideTemp" + "] " + "([guideid] VARCHAR(200) NULL);");

		// Same single-column, duplicate-allowing shape as noticeTemp, holding planid.
		db.execSQL("CREATE TABLE if not exists" + "[" + "planftfTemp" + "] " + "([planid] VARCHAR(200) NULL);");
	}

    /**
     * 创建表：聊天敏感词表
     * @param db
     */
    private void db_ini_create_table_chat_information_filter(
            SQLiteDatabase db) {

        // Plain CREATE TABLE, so the table must not already exist; onCreate runs on an empty file,
        // and the upgrade path drops it just before.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "chat_information_filter"
                        + "] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[keyword] VARCHAR(200) NULL" + ");");

        // Index names share one namespace across the whole database in SQLite, so no other index
        // may be called keyword; the weme_keyword index uses weme_keyword_keyword instead.
        // Dropping the table also drops this index, which lets the upgrade path recreate it
        // without a name clash.
        db.execSQL("CREATE INDEX [keyword] on ["
                + "chat_information_filter" + "] ([keyword] asc"
                + ");");
    }

    /**
     * 创建表：聊天缩略图显示表
     * @param db
     */
    private void db_ini_create_table_expression_card(
            SQLiteDatabase db) {

        // Used by the upgrade path; onCreate builds expression_card with an identical inline
        // statement, so a column change must go into both.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "expression_card"
                        + "]("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[expression_id] VARCHAR(100) NULL ,"
                        + "[expression_name] VARCHAR(100) NULL  ,"
                        + "[expression_user_id] VARCHAR(100) NULL  ,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL"
                        + ");");
    }

    /**
     * 创建表：存储群消息id表
     * @param db
     */
    private void db_ini_create_table_group_message_current_index_id(
            SQLiteDatabase db) {
        // group_id is not unique, so several rows can hold a current message id for the same
        // group.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "group_message_current_index_id"
                        + "] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[group_id] INTEGER DEFAULT 0 NOT NULL,"
                        + "[group_message_current_id] LARGEINT DEFAULT	0 NOT NULL"
                        + ");");
    }

    /**
     * 创建表：消息列表
     * @param db
     */
    private void db_ini_create_table_message(
            SQLiteDatabase db) {

        // Most columns are NOT NULL with a DEFAULT, so an insert may omit them. message_type has
        // no default and stays NULL unless it is given. Every insert also updates the seven
        // indexes created below.
        db
                .execSQL("CREATE TABLE [message] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] VARCHAR(20) DEFAULT '' NOT NULL,"
                        + "[userid_send_id] VARCHAR(20) DEFAULT '' NOT NULL,"
                        + "[userid_receive_id] VARCHAR(20) DEFAULT	0 NOT NULL,"
                        + "[message] text NULL,"
                        + "[message_session_uuid] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[message_type] LARGEINT NULL ,"
                        + "[is_read] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[is_send_ok] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[message_sn_ex] VARCHAR(200) NULL,"
                        + "[message_md5_ex] VARCHAR(200) NULL,"
                        + "[idx_ex] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[is_overdue] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[message_content] text NULL,"
                        + "[topic_msg_type] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[topic_msg_index] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[topic_msg_sort_icon] LARGEINT DEFAULT	0 NOT NULL,"
                        + "[send_state] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[group_name] VARCHAR(200) NULL,"
                        + "[is_reply] LARGEINT DEFAULT 0 NOT NULL"
                        + ");");

        // Each index below covers one column in ascending order, speeding equality lookups and
        // ordering on that column alone.
        db.execSQL("CREATE INDEX [message_session_uuid_message] on ["
                + "message"
                + "] ([message_session_uuid] asc"
                + ");");
        db.execSQL("CREATE INDEX [message_type_message] on ["
                + "message"
                + "] ([message_type] asc"
                + ");");
        db.execSQL("CREATE INDEX [current_userid_message] on ["
                + "message"
                + "] ([current_userid] asc" + ");");
        db.execSQL("CREATE INDEX [current_userid_receive_id] on ["
                + "message"
                + "] ([userid_receive_id] asc"
                + ");");
        // message_sn_ex is indexed but not unique, so rows with the same sn can coexist.
        db.execSQL("CREATE INDEX [message_sn_ex_message] on ["
                + "message"
                + "] ([message_sn_ex] asc"
                + ");");
        db.execSQL("CREATE INDEX [idx_ex_message] on ["
                + "message"
                + "] ([idx_ex]	asc"
                + ");");
        db.execSQL("CREATE INDEX [message_md5_ex_message] on ["
                + "message"
                + "] ([message_md5_ex] asc"
                + ");");
    }

    /**
     * 创建表：通知中心
     * @param db
     */
    private void db_ini_create_table_message_notify_center(
            SQLiteDatabase db) {
        // The table is named message_notify_new, not after the method; the upgrade path also drops
        // the older name message_notify_center, which no creator here makes.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "message_notify_new"
                        + "]("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
                        + "[notify_id] VARCHAR(100) NULL,"
                        + "[send_id] VARCHAR(100) NULL,"
                        + "[notify_adate] VARCHAR(100) NULL,"
                        + "[notify_type] INTEGER NULL,"
                        + "[notify_content] text NULL,"
                        + "[notify_status] INTEGER DEFAULT 0 NOT NULL,"
                        + "[notify_extra] text NULL," + "[main_sn] text NULL,"
                        + "[display_flag] INTEGER NULL" + ");");
        // Index names are database-wide, so the table name is appended to keep this one distinct
        // from other current_userid indexes.
        db
                .execSQL("CREATE INDEX [current_userid_message_notify_new] on "
                        + "[" + "message_notify_new" + "] ([current_userid] asc" + ");");
    }

    /**
     * 创建表：消息发送错误表
     * @param db
     */
    private void db_ini_create_table_msg_send_error(
            SQLiteDatabase db) {
        // Used only by the upgrade path; db_ini_database carries an identical inline copy.
        db
                .execSQL("CREATE TABLE [message_send_error] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] VARCHAR(100) NULL,"
                        + "[message_send_error_id] VARCHAR(100) NULL,"
                        + "[message_uuid]  VARCHAR(100) NULL,"
                        + "[reply_user_id] VARCHAR(100) NULL,"
                        + "[group_id] VARCHAR(100) NULL" + ");");
    }

    /**
     * 创建表：用户跟踪数据
     * @param db
     */
    private void db_ini_create_table_user_action_tracker(
            SQLiteDatabase db) {
        db
                .execSQL("CREATE TABLE [user_action_tracker] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[userid] INTEGER	NULL,"
                        + "[action_id] INTEGER NULL,"
                        + "[user_device_uuid] VARCHAR(200) NULL,"
                        + "[a] VARCHAR(200) NULL," + "[b]  VARCHAR(200) NULL"
                        + ");");
        // Indexes userid, which is nullable INTEGER; rows with NULL userid are still stored and
        // indexed.
        db
                .execSQL("CREATE INDEX [user_action_tracker_userid] on "
                        + "[" + "user_action_tracker"
                        + "] ([userid] asc" + " );");
    }

    /**
     * 创建表：好友信息表
     * @param db
     */
    private void db_ini_create_table_user_friend(
            SQLiteDatabase db) {
        // userid_for_myself, userid_for_friend and status are NOT NULL with no default, so an
        // insert that omits any of them fails with a constraint error. relation_flag gets 3 when
        // it is not supplied.
        db
                .execSQL("create table [user_friend] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[userid_for_myself] VARCHAR(20) NOT NULL,"
                        + "[userid_for_friend] VARCHAR(20)	NOT NULL,"
                        + "[friend_remark_name] VARCHAR(50) NULL,"
                        + "[same_game_number] INTEGER DEFAULT 0 NOT NULL,"
                        + "[status] INTEGER	NOT NULL,"
                        + "[recent_play_game_name] VARCHAR(200) NULL,"
                        + "[play_game_time] VARCHAR(200) NULL,"
                        + "[recent_play_game_id] INTEGER DEFAULT 0 NOT NULL,"
                        + "[stem_from_type] VARCHAR(200) NULL,"
                        + "[parameter_a] VARCHAR(200) NULL,"
                        + "[third_nickname]	VARCHAR(100) NULL,"
                        + "[third_idx] VARCHAR(100) NULL,"
                        + "[game_list_info] TEXT NULL,"
                        + "[sort_key] VARCHAR(200) NULL,"
                        + "[relation_flag] INTEGER DEFAULT 3 NOT NULL"
                        + ");");
        // The index carries the bare column name, so no other index in the database may use
        // userid_for_myself.
        db.execSQL("CREATE INDEX [userid_for_myself] on ["
                + "user_friend" + "] ([userid_for_myself] asc"
                + " );");
    }

    /**
     * 创建表：用户信息表
     * @param db
     */

    private void db_ini_create_table_user_info(
            SQLiteDatabase db) {
        // user_id is NOT NULL without a default and is not unique, so each insert must supply it
        // and repeated inserts for one user are not rejected.
        db
                .execSQL("create table [user_info]("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[user_id] VARCHAR(20) NOT NULL,"
                        + "[user_name] VARCHAR(100) NULL,"
                        + "[user_sign] VARCHAR(200) NULL,"
                        + "[user_sex] VARCHAR(200) NULL,"
                        + "[pic_for_user_avatar] VARCHAR(200) NULL,"
                        + "[pic_for_user_avatar_big] VARCHAR(200) NULL,"
                        + "[weme_no] VARCHAR(200) NULL,"
                        + "[weme_id] VARCHAR(200) NULL,"
                        + "[sort_key] VARCHAR(200) NULL,"
                        + "[expand_info] VARCHAR(400) NULL,"
                        + "[weme_email] VARCHAR(200) NULL,"
                        + "[weme_phone] VARCHAR(200) NULL,"
                        + "[game_name] VARCHAR(200) NULL,"
                        + "[weme_account] VARCHAR(200) NULL,"
                        + "[user_is_manage] INTEGER DEFAULT 0 NOT NULL,"
                        + "[online_status] VARCHAR(10) NULL,"
                        + "[last_update_online_status_time] VARCHAR(100) NULL,"
                        + "[last_online_time] VARCHAR(100) NULL" + ");");
        // Named just user_id, which takes that name in the database-wide index namespace; the
        // group table indexes avoid this by prefixing their table name.
        db.execSQL("CREATE INDEX [user_id] on [" + "user_info"
                + "] ([user_id] asc" + " );");
    }

    /**
     * 创建表：用户消息入库的计数
     * @param db
     */
    private void db_ini_create_table_user_operation(
            SQLiteDatabase db) {
        // Used only by the upgrade path; db_ini_database repeats this layout inline.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "user_operation"
                        + "] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] VARCHAR(20) NULL,"
                        + "[code] INTEGER DEFAULT 0 NOT NULL,"
                        + "[operation_count] INTEGER DEFAULT 0 NOT NULL"
                        + ");");
    }

    /**
     * 创建表：群黑名单
     * @param db
     */

    private void db_ini_create_table_weme_group_blacklist(
            SQLiteDatabase db) {
        // No adate column and no uniqueness on group_id with user_id, so one user can be listed
        // twice for the same group.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "weme_group_blacklist"
                        + "] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[group_id] INTEGER NULL,"
                        + "[user_id] INTEGER NULL,"
                        + "[gender] INTEGER NULL,"
                        + "[nickname] VARCHAR(50) NULL,"
                        + "[signature] VARCHAR(200)	NULL,"
                        + "[avatar] VARCHAR(200) NULL,"
                        + "[big_avatar] VARCHAR(200) NULL" + ");");
        // Concatenation yields the index name weme_group_blacklist_group_id, and the next
        // statement gives weme_group_blacklist_user_id.
        db.execSQL("CREATE INDEX [" + "weme_group_blacklist"
                + "_group_id] on [" + "weme_group_blacklist"
                + "] ([group_id] asc" + " );");
        db.execSQL("CREATE INDEX [" + "weme_group_blacklist"
                + "_user_id] on [" + "weme_group_blacklist"
                + "] ([user_id] asc" + " );");
    }

    /**
     * 创建表：群屏蔽名单
     * @param db
     */
    private void db_ini_create_table_weme_group_blockerlist(
            SQLiteDatabase db) {
        // The tab after TABLE is ordinary whitespace to SQLite, so the statement parses the same
        // as with a space.
        db
                .execSQL("CREATE TABLE\t"
                        + "["
                        + "weme_group_blockerlist"
                        + "] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[group_id] INTEGER NULL,"
                        + "[user_id] INTEGER NULL,"
                        + "[gender] INTEGER	NULL,"
                        + "[nickname] VARCHAR(50) NULL,"
                        + "[signature] VARCHAR(200)	NULL,"
                        + "[avatar] VARCHAR(200) NULL,"
                        + "[big_avatar] VARCHAR(200) NULL" + ");");
        // Yields weme_group_blockerlist_group_id, which cannot clash with the blacklist indexes
        // thanks to the table-name prefix.
        db.execSQL("CREATE INDEX [" + "weme_group_blockerlist"
                + "_group_id] on ["
                + "weme_group_blockerlist"
                + "] ([group_id] asc" + " );");
        db.execSQL("CREATE INDEX [" + "weme_group_blockerlist"
                + "_user_id] on ["
                + "weme_group_blockerlist"
                + "] ([user_id] asc" + " );");
    }

    /**
     * 创建表：群兴趣分组
     * @param db
     */
    private void db_ini_create_table_weme_group_category(
            SQLiteDatabase db) {
        // Used only by the upgrade path; db_ini_database builds weme_group_category with its own
        // inline copy.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "weme_group_category"
                        + "]("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[user_id] INTEGER DEFAULT 0 NOT NULL,"
                        + "[category] text NULL" + ");");
    }

    /**
     * 创建表：群列表
     * @param db
     */
    private void db_ini_create_table_weme_group_list(
            SQLiteDatabase db) {
        // Columns with DEFAULT 0 NOT NULL may be omitted on insert, while the many plain nullable
        // columns stay NULL unless set.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "weme_group_list"
                        + "] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid]	INTEGER DEFAULT 0 NOT NULL,"
                        + "[today_conversations] INTEGER DEFAULT 0 NOT NULL,"
                        + "[group_last_update_time]	VARCHAR(200) NULL,"
                        + "[weme_group_list_info_on_or_off] INTEGER	DEFAULT	0 NOT NULL,"
                        + "[weme_group_list_id]	INTEGER	NULL,"
                        + "[group_name] VARCHAR(200) NULL,"
                        + "[group_adate] VARCHAR(100) NULL,"
                        + "[group_adate_create] VARCHAR(100) NULL,"
                        + "[group_sn] VARCHAR(200) NULL,"
                        + "[group_max_limit] INTEGER NULL,"
                        + "[group_bulletin_info] VARCHAR(200) NULL,"
                        + "[group_description] VARCHAR(200)	NULL,"
                        + "[group_url_for_zbar] VARCHAR(200) NULL,"
                        + "[group_url_for_cover] VARCHAR(200) NULL,"
                        + "[group_permission] INTEGER NULL,"
                        + "[group_current_total_number]	INTEGER NULL,"
                        + "[group_url_for_icon] VARCHAR(200) NULL,"
                        + "[group_flag] VARCHAR(200) NULL,"
                        + "[group_category_id] INTEGER NULL," + "[group_url] VARCHAR(200)	NULL,"
                        + "[group_msg_block] INTEGER NULL," + "[group_msg_new] INTEGER NULL,"
                        + "[group_agree_status] INTEGER	NULL," + "[group_pro] TEXT NULL," + "[group_invitor] VARCHAR(50) NULL,"
                        + "[group_blacklist] INTEGER NULL," + "[group_blocker] INTEGER NULL,"  //群是否设置了屏蔽
                        //1:我创建的 2:我是管理员:3其他
                        + "[group_special_flag] INTEGER NULL,"
                        + "[group_super_ids] VARCHAR(200) NULL,"
                        + "[group_status] INTEGER DEFAULT 0 NOT NULL," + "[sort_key] VARCHAR(200) NULL,"    //群的拼音排序
                        + "[group_vote_cur_score] INTEGER DEFAULT 0 NOT NULL" + ");"
        );
        // Produces the index name weme_group_list_current_userid.
        db.execSQL("CREATE INDEX [" + "weme_group_list"
                + "_current_userid] on [" + "weme_group_list"
                + "] ([current_userid] asc" + " );");
    }

    /**
     * 创建表：群管理员列表
     * @param db
     */
    private void db_ini_create_table_weme_group_super_idx(
            SQLiteDatabase db) {
        // idx is stored as text (VARCHAR) even though group_id is INTEGER.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "weme_group_super_idx"
                        + "] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[group_id] INTEGER NULL,"
                        + "[idx] VARCHAR(200) NULL" + ");");
        // Produces the index name weme_group_super_idx_group_id.
        db.execSQL("CREATE INDEX [" + "weme_group_super_idx"
                + "_group_id] on ["
                + "weme_group_super_idx"
                + "] ([group_id] asc" + " );");
    }

    /**
     * 创建表：群用户
     * @param db
     */
    private void db_ini_create_table_weme_group_user(
            SQLiteDatabase db) {
        // Used only by the upgrade path; db_ini_database creates weme_group_user from a matching
        // inline statement, so both must be kept identical.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "weme_group_user"
                        + "] ("
                        + "[id]	INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[group_id] INTEGER NULL,"
                        + "[user_id] INTEGER NULL,"
                        + "[group_name_card] VARCHAR(200) NULL,"
                        + "[user_sign] VARCHAR(200)	NULL,"
                        + "[user_permission] INTEGER NULL,"
                        + "[group_join_status] INTEGER NULL" + ");");
    }

    /**
     * 创建表：关键词
     * @param db
     */
    private void db_ini_create_table_weme_keyword(
            SQLiteDatabase db) {
        // idx defaults to 0 and keyword is nullable; the index created below makes keyword lookups
        // fast but does not make keywords unique.
        db
                .execSQL("CREATE TABLE " + "[" + "weme_keyword" + "] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[idx] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[keyword] VARCHAR(200) NULL" + ");");
        // Produces the index name weme_keyword_keyword, distinct from the keyword index on
        // chat_information_filter.
        db.execSQL("CREATE INDEX [" + "weme_keyword"
                + "_keyword] on [" + "weme_keyword"
                + "] ([keyword] asc" + " );");
    }

    /**
     * 创建表：会话列表
     * @param db
     */
    private void db_ini_create_table_weme_session_list(
            SQLiteDatabase db) {
        // Columns that have a DEFAULT but no NOT NULL, such as session_unread_count, take the
        // default only when omitted; an explicit NULL is still stored. online_status gets the
        // integer default 0, stored as the text '0' under its TEXT affinity.
        db
                .execSQL("CREATE TABLE [session_list] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[session_id] INTEGER DEFAULT 0 NOT NULL,"
                        + "[session_name] VARCHAR(100) NULL,"
                        + "[session_member_count] INTEGER DEFAULT 0,"//群成员数
                        + "[session_member_pictures] VARCHAR(100) NULL,"
                        + "[session_update_time] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[session_unread_count] INTEGER DEFAULT 0," //未读数量
                        + "[session_last_message] VARCHAR(100) NULL," //最后一条信息
                        + "[session_is_mine] INTEGER DEFAULT 0,"  //我创建的或者我是管理员
                        + "[session_is_multi] INTEGER DEFAULT 0," //是否是群聊
                        + "[session_is_need_notify] INTEGER DEFAULT 0," //是否打开通知
                        + "[session_speak_able] INTEGER DEFAULT 1," //是否有发言权
                        + "[group_type] INTEGER DEFAULT 1,"        // 类型 :1=群聊，2=私聊
                        + "[session_status] INTEGER DEFAULT 0,"  //0= 已存在， 1=申请加群
                        + "[session_leader] VARCHAR(100) NULL," //群主
                        + "[session_members] VARCHAR NULL," //群内成员
                        + "[partner] VARCHAR(100) NULL," //聊天对象的id
                        // 如果是聊天的话， 默认存入对方的id号
                        + "[session_title] VARCHAR(100) NULL," //会话Title
                        + "[group_desc] VARCHAR(255) NULL ," //会话描述
                        + "[session_name_sortkey] VARCHAR(255) NULL ," //会话拼音
                        + "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
                        //当前用户id, 用来区别是否是跟同一个会话
                        + "[session_title_sortkey] VARCHAR(255) NULL,"
                        + "[partner_game_id] VARCHAR(100) NULL, " //私聊对象上次进入游戏的ID
                        + "[update_last_time] BIGINT DEFAULT 0,"//发信息的最后时间
                        + "[online_status] VARCHAR(10) DEFAULT 0,"


                        + "[group_flag] VARCHAR(100) NULL,"
                        + "[listorder] INTEGER DEFAULT 0 NOT NULL" + ");");

        // Indexes session_id only; current_userid is not indexed, so filtering by user alone scans
        // the table.
        db.execSQL("CREATE INDEX [session_id_session_list] on ["
                + "session_list" + "] ([session_id] asc" + ");"
        );
    }

    /**
     * 创建表：会话信息
     * @param db
     */
    private void db_ini_create_table_weme_session_message(
            SQLiteDatabase db) {
        // message_send_time, message_id and other NOT NULL columns default to 0, so an insert may
        // give only the fields it knows.
        db
                .execSQL("CREATE TABLE [session_message] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[message_id] INTEGER DEFAULT 0 NOT NULL,"
                        + "[message_sn_ex] VARCHAR(100) NULL," //实时为 空
                        + "[message_session_id] VARCHAR(100) NULL,"//会话ID
                        + "[message_send_time] LARGEINT DEFAULT 0 NOT NULL,"//发信时间
                        + "[message_sender_id] VARCHAR(100) NULL," //发信ID
                        + "[message_content] VARCHAR(100) NULL," //内容 或者ID
                        + "[message_pictures_url] VARCHAR(100) NULL,"//图片、音频的URL
                        + "[message_send_status] INTEGER DEFAULT 0 NOT NULL,"//发送状态(按发送的id进行累加)
                        //语音类型: 2-->动画 3 --> 静态
                        //声音： 1-->短声音  2 -->长声音  3 -->最长声音（自定义）
                        + "[message_type] INTEGER DEFAULT 0 NOT NULL,"//type, voice , text, selfie, readnew, 语音还有几天一个值，显示图标用
                        + "[message_sender] VARCHAR(100) NULL,"
                        + "[message_main] INTEGER DEFAULT 1 NOT NULL,"//更新到会话主界面
                        + "[receiver_type] INTEGER DEFAULT 1 NOT NULL," //0=收， 1=发
                        + "[img_width] INTEGER DEFAULT 0 NOT NULL,"
                        + "[img_height] INTEGER DEFAULT 0 NOT NULL,"
                        + "[is_read] INTEGER DEFAULT 1 NOT NULL,"//0= 已读， 1=未读
                        + "[current_userid] VARCHAR(20) DEFAULT '' NOT NULL,"
                        + "[audio_time] INTEGER DEFAULT 0 NOT NULL"//音频的长短
                        + ");");
        // Three separate single-column indexes follow, one each on message_sn_ex,
        // message_send_time and message_session_id.
        db
                .execSQL("CREATE INDEX [message_sn_ex_session_message] on ["
                        + "session_message" + "] ([message_sn_ex] asc" + ");"
                );
        db
                .execSQL("CREATE INDEX [message_send_time_session_message] on ["
                        + "session_message"
                        + "] ([message_send_time] asc" + ");"
                );
        db
                .execSQL("CREATE INDEX [message_session_id_session_message] on ["
                        + "session_message"
                        + "] ([message_session_id] asc" + ");"
                );
    }

    /**
     * 创建表：用户消息信息
     * @param db
     */
    private void db_ini_create_table_weme_session_message_is_read(
            SQLiteDatabase db) {
        // Used only by the upgrade path; onCreate builds session_message_is_read inline with the
        // same columns.
        db
                .execSQL("CREATE TABLE [session_message_is_read] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] VARCHAR(100) NULL,"
                        + "[message_sn_ex] VARCHAR(100) NULL" + ");");
    }

    /**
     * No table declares foreign keys, so the creation order matters only in that each plain CREATE
     * TABLE must meet an empty file. SQLiteOpenHelper runs onCreate inside a transaction, so a
     * failing statement rolls back the whole schema and the file is not stamped with a version.
     */
    private void db_ini_database(SQLiteDatabase db) {
        db_ini_create_table_user_friend(db);
        db_ini_create_table_message(db);
        db_ini_create_table_chat_information_filter(db);
        db_ini_create_table_weme_group_list(db);//群列表
        db_ini_create_table_weme_group_blacklist(db);//群加入黑名单
        db_ini_create_table_weme_group_blockerlist(db);//群屏蔽
        db_ini_create_table_weme_group_super_idx(db);//管理员列表
        // Inline twin of db_ini_create_table_weme_group_user, which only the upgrade path calls.
        db.execSQL(

                "CREATE TABLE [weme_group_user] ("
                        + "[id]	INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[group_id] INTEGER NULL,"
                        + "[user_id] INTEGER NULL,"
                        + "[group_name_card] VARCHAR(200) NULL,"
                        + "[user_sign] VARCHAR(200)	NULL,"
                        + "[user_permission] INTEGER NULL,"
                        + "[group_join_status] INTEGER NULL" + ");");//群用户操作权限表
        db_ini_create_table_user_info(db);
        db_ini_create_table_user_action_tracker(db);
        // Inline twin of db_ini_create_table_weme_group_category.
        db.execSQL(

                "CREATE TABLE [weme_group_category]"
                        + "("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[user_id] INTEGER DEFAULT 0 NOT NULL,"
                        + "[category] text NULL" + ");");//兴趣分组表
        // Inline twin of db_ini_create_table_expression_card.
        db.execSQL(

                "CREATE TABLE [expression_card]"
                        + "("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[expression_id] VARCHAR(100) NULL ,"
                        + "[expression_name] VARCHAR(100) NULL  ,"
                        + "[expression_user_id] VARCHAR(100) NULL  ,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL"
                        + ");");//emotion icon表
        // Inline twin of db_ini_create_table_group_message_current_index_id.
        db.execSQL(

                "CREATE TABLE [group_message_current_index_id] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[group_id] INTEGER DEFAULT 0 NOT NULL,"
                        + "[group_message_current_id] LARGEINT DEFAULT	0 NOT NULL"
                        + ");");//群信息表
        db_ini_create_table_message_notify_center(db);
        db_ini_create_table_weme_keyword(db);
        db_ini_create_table_weme_session_list(db);//session列表
        db_ini_create_table_weme_session_message(db);//session信息
        // Inline twin of db_ini_create_table_weme_session_message_is_read.
        db.execSQL(

                "CREATE TABLE [session_message_is_read] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] VARCHAR(100) NULL,"
                        + "[message_sn_ex] VARCHAR(100) NULL" + ");");//消息读取表
        // Inline twin of db_ini_create_table_msg_send_error.
        db.execSQL(

                "CREATE TABLE [message_send_error] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] VARCHAR(100) NULL,"
                        + "[message_send_error_id] VARCHAR(100) NULL,"
                        + "[message_uuid]  VARCHAR(100) NULL,"
                        + "[reply_user_id] VARCHAR(100) NULL,"
                        + "[group_id] VARCHAR(100) NULL" + ");");//消息发送错误表
        // Inline twin of db_ini_create_table_user_operation.
        db.execSQL(

                "CREATE TABLE [user_operation] ("
                        + "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME	DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] VARCHAR(20) NULL,"
                        + "[code] INTEGER DEFAULT 0 NOT NULL,"
                        + "[operation_count] INTEGER DEFAULT 0 NOT NULL"
                        + ");");//用户使用行为记录表
        // Inline twin of db_ini_create_synch_game.
        db.execSQL(
                "CREATE TABLE "
                + "["
                + "synch_game"
                + "]([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                + "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
                + "[game_id]  VARCHAR(100) NULL,"
                + "[type] INTEGER DEFAULT 0 NOT NULL,"
                + "[content] text NULL," + "[ext] text NULL,"
                + "[time] INTEGER NULL" + ");"); //同步游戏表
        // Inline twin of db_ini_create_black_list.
        db
                .execSQL("CREATE TABLE "
                        + "[" + "black_list" + "]"
                        + "([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[current_userid] INTEGER DEFAULT 0 NOT NULL,"
                        + "[black_userid]  VARCHAR(100) NULL" + ");");//黑名单表
        // Inline twin of db_ini_create_session_notice.
        db
                .execSQL("CREATE TABLE "
                        + "["
                        + "session_notice"
                        + "]([id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "[session_notice_uuid] LARGEINT DEFAULT 0 NOT NULL,"
                        + "[adate] DATETIME DEFAULT (datetime('now','localtime')) NOT NULL,"
                        + "[game_id]  VARCHAR(10) NULL,"
                        + "[placeid] INTEGER DEFAULT 0 NOT NULL,"
                        + "[content] text NULL," + "[notice_name] VARCHAR(100) NULL,"
                        + "[time] BIGINT NULL," + "[last_time] BIGINT NULL,"
                        + "[str_sender] VARCHAR(200) NULL" + ");");//session Notice表，用来抓取还没读过的通知
        // The only IF NOT EXISTS group; on a new file it behaves like the plain creates above.
        db_ini_create_table_bigEvent(db);//五广场表
        // Also creates the session_id index on session_message_draft.
        initCreateTableSessionMessageDraft(db);//草稿表
    }

    /**
     * 删除表
     *
     * @param db
     * @param tableName
     *            表名
     */
    private void db_ini_drop_table(SQLiteDatabase db,
                                   String tableName) {
        // IF EXISTS turns dropping a missing table into a no-op, which the upgrade path relies on
        // for names such as weme_group and message_notify_center that onCreate never creates.
        // SQLite also drops the table's indexes, freeing their names for the recreate that
        // follows. The name is pasted inside brackets, so it must be one of this class's own table
        // names.
        db.execSQL("DROP TABLE IF EXISTS [" + tableName
                + "];drop table [" + tableName + "]");
    }

    /**
     * No branching on the old version: every upgrade, from any lower version, runs the same full
     * rebuild.
     */
    private void db_ini_update(SQLiteDatabase db) {
        db_ini_update_add_table(db);

    }

    /**
     * Drops the ten tables that db_ini_create_table_bigEvent makes before calling it; without the
     * drops, its IF NOT EXISTS statements would leave the old layouts in place.
     */
    private void db_ini_update_add_table_bigEvent(
            SQLiteDatabase db) {
        db_ini_drop_table(db, "notice");
        db_ini_drop_table(db, "activity");
        db_ini_drop_table(db, "guide");
        db_ini_drop_table(db, "planftf");
        db_ini_drop_table(db, "interact");
        db_ini_drop_table(db, "mobaiDayCount");
        db_ini_drop_table(db, "noticeTemp");
        db_ini_drop_table(db, "activityTemp");
        db_ini_drop_table(db, "guideTemp");
        db_ini_drop_table(db, "planftfTemp");
        db_ini_create_table_bigEvent(db);
    }

    /**
     * Each table is dropped right before its plain CREATE TABLE and CREATE INDEX statements run,
     * since those fail on an existing name. As a result, every table that onCreate makes comes
     * back empty after an upgrade.
     */
    private void db_ini_update_add_table(
            SQLiteDatabase db) {

        // Logs only the target version; the old version passed to onUpgrade is not available here.
        LLog.d("c_db_open_helper", "update weme.db version =>"
                + String.valueOf(current_db_version));

        db_ini_drop_table(db,
                "chat_information_filter");
        db_ini_create_table_chat_information_filter(db);

        db_ini_drop_table(db, "message");
        db_ini_create_table_message(db);

        db_ini_drop_table(db,
                "user_action_tracker");
        db_ini_create_table_user_action_tracker(db);

        db_ini_drop_table(db, "user_info");
        db_ini_create_table_user_info(db);
        db_ini_drop_table(db, "user_friend");
        db_ini_create_table_user_friend(db);

        //创建群相关数据表
        db_ini_drop_table(db, "weme_group_list");
        db_ini_create_table_weme_group_list(db);
        db_ini_drop_table(db, "weme_group_blacklist");
        db_ini_create_table_weme_group_blacklist(db);
        db_ini_drop_table(db, "weme_group_blockerlist");
        db_ini_create_table_weme_group_blockerlist(db);
        db_ini_drop_table(db, "weme_group_super_idx");
        db_ini_create_table_weme_group_super_idx(db);
        db_ini_drop_table(db, "weme_group_user");
        db_ini_create_table_weme_group_user(db);
        db_ini_drop_table(db, "weme_group_category");
        db_ini_create_table_weme_group_category(db);
        // Dropped without being recreated, so after an upgrade no weme_group table remains.
        db_ini_drop_table(db, "weme_group");
        db_ini_drop_table(db,
                "group_message_current_index_id");
        db_ini_create_table_group_message_current_index_id(db);

        // The old name is dropped and only message_notify_new is rebuilt.
        db_ini_drop_table(db, "message_notify_center");
        db_ini_drop_table(db, "message_notify_new");
        db_ini_create_table_message_notify_center(db);

        db_ini_drop_table(db, "expression_card");
        db_ini_create_table_expression_card(db);
        db_ini_drop_table(db, "weme_keyword");
        db_ini_create_table_weme_keyword(db);
        //更新会话数据SQL
        db_ini_drop_table(db, "session_list");
        db_ini_create_table_weme_session_list(db);
        db_ini_drop_table(db, "session_message");
        db_ini_create_table_weme_session_message(db);
        db_ini_drop_table(db, "session_message_is_read");
        db_ini_create_table_weme_session_message_is_read(db);

        db_ini_drop_table(db, "message_send_error");
        db_ini_create_table_msg_send_error(db);
        db_ini_drop_table(db, "user_operation");
        db_ini_create_table_user_operation(db);
        db_ini_drop_table(db, "synch_game");
        db_ini_create_synch_game(db);
        db_ini_drop_table(db, "black_list");
        db_ini_create_black_list(db);
        db_ini_drop_table(db, "session_message_draft");
 				// initCreateTableSessionMessageDraft also recreates the session_id index, whose
 				// name is freed by the drop above.
 				initCreateTableSessionMessageDraft(db);
        db_ini_drop_table(db, "session_notice");
        db_ini_create_session_notice(db);
        //五个广场
        db_ini_update_add_table_bigEvent(db);
    }

    private void db_ini_update_add_table_column(
            SQLiteDatabase db) {
    }

	/**
	 * Not synchronized, unlike the other helpers, and returns an open cursor that the caller owns
	 * and must close. The first call may still open the file and run onCreate or onUpgrade.
	 */
	public static Cursor db_select(Context context, String strSQL) {
		return db_create(context).getReadableDatabase().rawQuery(strSQL,
				null);
	}

	private void initCreateTableSessionMessageDraft(SQLiteDatabase sqLiteDatabase) {

		// session_id and draft have no length and TEXT affinity. current_userid defaults to '' and
		// cannot be NULL.
		sqLiteDatabase
				.execSQL("create table [session_message_draft] ("
						+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
						+ "[session_id] VARCHAR NULL,"
						+ "[current_userid] VARCHAR(20) DEFAULT '' NOT NULL,"
						+ "[draft] VARCHAR NULL" + ");");
		// Builds the index named session_id, which must stay unique across the database; the
		// session_list index uses session_id_session_list instead.
		sqLiteDatabase.execSQL("CREATE INDEX [" + "session_id" + "] on [" + "session_message_draft"
				+ "] ([" + "session_id" + "] asc" + " );");

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called by SQLiteOpenHelper only when the file has no version yet, inside a transaction
        // that stamps the file with version 56 when it commits.
        db_ini_database(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are ignored, so any upgrade rebuilds every table. Downgrades
        // are not overridden here and get SQLiteOpenHelper's default handling.
        db_ini_update(db);
    }
}
