/*
 * Reads and writes the user_friend table, where each row links an owner id (userid_for_myself) to
 * another user (userid_for_friend) with a relation_flag, a status and timestamps, and joins it
 * with user_info to build BeanFriend objects for lists and lookups. Writes go through checkExists
 * first: friendAddOrUpdate and saveToDB insert a row for a new pair and otherwise update only
 * relation-related columns. Most list queries keep the owner's rows with certain relation_flag
 * values (3 alone, 1 or 3, 2 or 3, or any non-zero), map columns to bean setters by position, and
 * return null rather than an empty list when nothing matches. Every public method except
 * checkExists is static synchronized, so they share the FriendDao.class monitor and run one at a
 * time within the process.
 */
package com.lorvovia.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人表
 */
public class FriendDao {

    /**
     * Log tag; in this class only hasAttention(String) uses it.
     */
    private static final String TAG = FriendDao.class.getSimpleName();

    /**
     * 根据用户id和好友id查重
     *
     * @param userId    用户
     * @param friendId 好友id
     * @return false: 不存在 true: 存在
     */
    public static boolean checkExists(Context context, String userId, String friendId) {
        // Counts rows for the exact owner/friend pair; any non-zero count, including duplicate
        // rows for the pair, yields true. This method is not synchronized itself, so callers that
        // pair it with a write hold the class lock around both steps.
        return WemeDbHelper.db_get_count(context,
                "select count(*) from user_friend where " +
                        "userid_for_myself=? and userid_for_friend=? ",
                new String[]{userId, friendId}
        ) != 0;
    }

    /**
     * Writes type into relation_flag for the pair. A new row also gets status 0, while an existing
     * row keeps its status and all other columns. Because the method holds the class monitor, no
     * other method of this DAO can insert the same pair between the existence check and the write.
     */
    public synchronized static void friendAddOrUpdate(Context context, String userId, String friendId, int type) {
        // A null or empty friend id writes nothing, so no row with a blank friend key is created.
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        if (!checkExists(context, userId, friendId)) {
            WemeDbHelper.db_exec(context,
                    "insert into user_friend(userid_for_myself,userid_for_friend,status,relation_flag)values(?,?,0,?)",
                    new Object[]{userId, friendId, type});
        } else {
            WemeDbHelper.db_exec(context,
                    "update user_friend set relation_flag"
                            + "=? where userid_for_myself=? and "
                            + "userid_for_friend=? ",
                    new Object[]{type, userId, friendId});
        }
    }

    /**
     * 取得单个朋友信息
     */
    public synchronized static BeanFriend friend_get_info(Context context, String friendId) {
        // Stays null for a null context, a null or empty id, or when no row matches, so callers
        // must handle a null result.
        BeanFriend f = null;
        if (context == null || friendId == null || friendId.equals("")
                || friendId.length() <= 0) {

        } else {
            String sql;
            // Filters on the friend id only, not on the owner, so if several owners have rows for
            // this friend, the first row the cursor yields is used.
            sql = "select * from user_friend where userid_for_friend=?";
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{friendId});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        f = new BeanFriend();
                        // With select * the positional indexes follow the table's column order, so
                        // adding or reordering schema columns shifts what each getString or getInt
                        // reads; only user_name and sort_key are looked up by name.
                        f.setTime(cursor.getString(0));
                        f.set_userid(cursor.getString(1));
                        f.setRelationFlag(cursor.getInt(2));
                        f.setFromStatue(cursor.getInt(3));
                        f.set_nickname(cursor.getString(cursor.getColumnIndex("user_name")));
                        f.setSortKey(cursor.getString(cursor.getColumnIndex("sort_key")));
                        f.set_signature(cursor.getString(5));
                        f.set_gender(cursor.getString(6));
                        f.set_pic_for_user_avatar(cursor.getString(7));
                        f.set_pic_for_user_avatar_big(cursor.getString(8));
                        f.set_weme_no(cursor.getString(9));
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
            if (cursor != null)
                cursor.close();
        }
        return f;
    }

    // 保存 自己好友
    public static synchronized boolean insertFriend(Context context, String userId, BeanFriend friend) {
        SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
        // The single insert runs inside a transaction; setTransactionSuccessful must be called
        // before endTransaction or the insert is rolled back.
        db.beginTransaction();
        boolean res = false;
        ContentValues values = new ContentValues();
        values.put("userid_for_myself", userId);
        values.put("userid_for_friend", friend.get_userid());
        values.put("relation_flag", friend.getRelationFlag());
        values.put("status", friend.getFromStatue());
        values.put("play_game_time", friend.getFansTime());
        values.put("sort_key", friend.getSortKey());
        // insert returns the new row id, or -1 on failure, so only a positive id counts as
        // success.
        res = db.insert("user_friend", null, values) <= 0 ? false : true;
        db.setTransactionSuccessful();
        db.endTransaction();
        return res;
    }

    // 更新 自己好友
    public static synchronized boolean updateFriend(Context context, String userId, BeanFriend friend) {
        boolean res = false;
        SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only relation_flag and, when present, play_game_time are rewritten; sort_key, status and
        // the other columns keep their stored values.
        values.put("relation_flag", friend.getRelationFlag());
		// A null or empty fans time leaves the stored play_game_time unchanged instead of blanking
		// it.
		if (!TextUtils.isEmpty(friend.getFansTime())) {
			values.put("play_game_time", friend.getFansTime());
		}
        // update returns the number of changed rows; zero means the pair had no row, which gives
        // false.
        res = db.update("user_friend", values, "userid_for_myself=? and "
                + "userid_for_friend=? ",
                new String[]{userId, friend.get_userid()}) <= 0 ? false : true;
        return res;
    }

    /**
     * Chooses insert or update by whether the pair exists. The nested calls reenter the same class
     * monitor, which Java allows, so the check and the write act as one step with respect to the
     * other synchronized methods here.
     */
    public static synchronized void saveToDB(Context context, String userId, BeanFriend friend) {
        if (!checkExists(context, userId, friend.get_userid())) {
            insertFriend(context, userId, friend);
        } else {
            updateFriend(context, userId, friend);
        }
    }

    /**
     * 查出 自己所有好友
     *
     * @return List<BeanFriend>
     */
    public synchronized static List queryAllFriends(Context context, String userId) {
        Cursor c = null;
        List<BeanFriend> flist = null;
        StringBuilder builder = new StringBuilder();
        // Column order is fixed: 0 adate, 1 friend id, 2 relation_flag, 3 status, 4 user_name, 5
        // user_sign, 6 user_sex, 7 avatar, 8 big avatar, 9 weme_no, 10 sort_key; the positional
        // reads below depend on it. Although written as a left join, the WHERE clause requires
        // a.user_id to equal the friend id, so only users with both a user_info row and an owner
        // friend row flagged 3 come back.
        builder.append("select b.adate,b.userid_for_friend,b.relation_flag,b.status")
                .append(",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big"
                        + ",a.weme_no,a.sort_key  from user_info a left join "
                        + "(select userid_for_friend,adate,status, relation_flag from user_friend where userid_for_myself="
                        + UserHelper.getUserid(context)
                        + ") b on a.user_id=b.userid_for_friend where a.user_id=b.userid_for_friend and (b.relation_flag=3)");

        try {
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            c = db.rawQuery(builder.toString(), null);
            // With no rows, flist stays null, so callers get null instead of an empty list.
            if (c.getCount() > 0) {
                flist = new ArrayList<BeanFriend>();
                while (c.moveToNext()) {
                    BeanFriend bean = new BeanFriend();
                    bean.setTime(c.getString(0));
                    bean.set_userid(c.getString(1));
                    bean.setRelationFlag(c.getInt(2));
                    bean.setFromStatue(c.getInt(3));
                    bean.set_nickname(c.getString(c.getColumnIndex("user_name")));
                    bean.setSortKey(c.getString(c.getColumnIndex("sort_key")));
                    bean.set_signature(c.getString(5));
                    bean.set_gender(c.getString(6));
                    bean.set_pic_for_user_avatar(c.getString(7));
                    bean.set_pic_for_user_avatar_big(c.getString(8));
                    bean.set_weme_no(c.getString(9));
                    flist.add(bean);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; the list built up to that point, or null, is
            // returned, and the finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return flist;
    }

    public synchronized static List queryAllPropagandas(Context context) {
        Cursor c = null;
        List<BeanFriend> flist = null;
        StringBuilder builder = new StringBuilder();
        // Lists users joined to any of the owner's friend rows regardless of relation_flag, sorted
        // by weme_no descending; limit 0,16 means offset 0 and at most 16 rows.
        builder.append("select b.adate,b.userid_for_friend,b.relation_flag,b.status")
                .append(",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big"
                        + ",a.weme_no, a.sort_key from user_info a left join "
                        + "(select userid_for_friend,id,adate,status, relation_flag,play_game_time from user_friend where userid_for_myself="
                        + UserHelper.getUserid(context)
                        + ") b on a.user_id=b.userid_for_friend where a.user_id=b.userid_for_friend "
                        + " order by a.weme_no desc limit 0,16");

        try {
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            c = db.rawQuery(builder.toString(), null);
            if (c.getCount() > 0) {
                flist = new ArrayList<BeanFriend>();
                while (c.moveToNext()) {
                    BeanFriend bean = new BeanFriend();
                    bean.setTime(c.getString(0));
                    bean.set_userid(c.getString(1));
                    bean.setRelationFlag(c.getInt(2));
                    bean.setFromStatue(c.getInt(3));
                    // Position 4 is user_name in this select, so this reads the same value as the
                    // by-name lookup used in the other queries.
                    bean.set_nickname(c.getString(4));
                    bean.setSortKey(c.getString(c.getColumnIndex("sort_key")));
                    bean.set_signature(c.getString(5));
                    bean.set_gender(c.getString(6));
                    bean.set_pic_for_user_avatar(c.getString(7));
                    bean.set_pic_for_user_avatar_big(c.getString(8));
                    bean.set_weme_no(c.getString(9));
                    flist.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return flist;
    }

    /**
     * 查询所有fans用户
     *
     * @return
     */
    public synchronized static List queryAllFans(Context context, String userId) {
        Cursor c = null;
        List<BeanFriend> flist = null;
        StringBuilder builder = new StringBuilder();
        // Keeps rows whose relation_flag is 1 or 3, newest play_game_time first; rows with equal
        // times are ordered by id, highest first.
        builder.append("select b.adate,b.userid_for_friend,b.relation_flag,b.status")
                .append(",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big"
                        + ",a.weme_no, a.sort_key from user_info a left join "
                        + "(select userid_for_friend,id,adate,status, relation_flag,play_game_time from user_friend where userid_for_myself="
                        + UserHelper.getUserid(context)
                        + ") b on a.user_id=b.userid_for_friend where a.user_id=b.userid_for_friend"
                        + " and (b.relation_flag=1 or b.relation_flag=3) order by b.play_game_time desc, b.id desc");

        try {
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            c = db.rawQuery(builder.toString(), null);
            // An empty result leaves flist null, as in the other list queries.
            if (c.getCount() > 0) {
                flist = new ArrayList<BeanFriend>();
                while (c.moveToNext()) {
                    BeanFriend bean = new BeanFriend();
                    bean.setTime(c.getString(0));
                    bean.set_userid(c.getString(1));
                    bean.setRelationFlag(c.getInt(2));
                    bean.setFromStatue(c.getInt(3));
                    bean.set_nickname(c.getString(4));
                    bean.setSortKey(c.getString(c.getColumnIndex("sort_key")));
                    bean.set_signature(c.getString(5));
                    bean.set_gender(c.getString(6));
                    bean.set_pic_for_user_avatar(c.getString(7));
                    bean.set_pic_for_user_avatar_big(c.getString(8));
                    bean.set_weme_no(c.getString(9));
                    flist.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return flist;
    }

    /**
     * 删除好友
     *
     * @param userId 当前用户
     * @param friendId 好友
     * @return 删除结果
     */
    public synchronized static boolean deleteFriend(Context context, String userId, String friendId) {
        boolean res = false;
        SQLiteDatabase db = WemeDbHelper.db_create(context)
                .getWritableDatabase();

        // delete returns the number of removed rows; a pair with no row yields false, and
        // duplicate rows for the pair are all removed.
        res = db.delete("user_friend",
                "userid_for_myself=? and userid_for_friend=? ",
                new String[]{userId, friendId}) <= 0 ? false : true;

        return res;
    }

    /**
     * 查询与某用户的关系
     *
     * @return relation_flag, 无记录时为 0
     */
    public synchronized static int isMyFriendType(Context context, String myid, String hisuserid) {
        // Starts at 0, which is also the result for an empty id or when no row exists.
        int existed = 0;
        if (!TextUtils.isEmpty(hisuserid)) {
            // The format string has no specifiers, so the text passes through unchanged; the two ?
            // placeholders are bound by rawQuery, with the owner taken from UserHelper.getUserid.
            String sql = String.format("select relation_flag from  user_friend"
                            + " where userid_for_myself = ? and userid_for_friend=? ",
                    UserHelper.getUserid(context), hisuserid);
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, new String[]{UserHelper.getUserid(context), hisuserid});
                // The count check guards the read after moveToFirst, so an empty result keeps 0;
                // with several rows only the first flag is returned.
                cursor.moveToFirst();
                int cnt = cursor.getCount();
                if (cnt > 0) {
                    existed = cursor.getInt(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return existed;
    }

    /**
     * 查询创建群聊界面中按关键字匹配的好友
     *
     * @return
     */
    public synchronized static List queryAllFriendsByKeywordInCreateChat(Context context, String userId, String content) {
        Cursor c = null;
        List<BeanFriend> flist = null;
        StringBuilder builder = new StringBuilder();
        // Matches only relation_flag 3 rows whose sort_key or user_name contains the keyword; the
        // owner id and both patterns are bound as parameters rather than placed into the text.
        builder.append("select b.adate,b.userid_for_friend,b.relation_flag,b.status"
                        + ",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big"
                        + ",a.weme_no,a.sort_key from user_info a left join "
                        + "(select userid_for_friend,adate,status, relation_flag from user_friend where userid_for_myself=?) b"
                        + " on a.user_id=b.userid_for_friend where a.user_id=b.userid_for_friend"
                        + " and b.relation_flag=3 and (a.sort_key like ? or a.user_name like ?)");

        try {
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            c = db.rawQuery(builder.toString(),
                    new String[]{UserHelper.getUserid(context), "%" + content + "%", "%" + content + "%"});
            if (c.getCount() > 0) {
                flist = new ArrayList<BeanFriend>();
                while (c.moveToNext()) {
                    BeanFriend bean = new BeanFriend();
                    bean.setTime(c.getString(0));
                    // Prefixing an empty string turns a null friend id into the text null instead
                    // of a null reference.
                    bean.set_userid("" + c.getString(1));
                    bean.setRelationFlag(c.getInt(2));
                    bean.setFromStatue(c.getInt(3));
                    bean.set_nickname(c.getString(4));
                    bean.setSortKey(c.getString(c.getColumnIndex("sort_key")));
                    bean.set_signature(c.getString(5));
                    bean.set_gender(c.getString(6));
                    bean.set_pic_for_user_avatar(c.getString(7));
                    bean.set_pic_for_user_avatar_big(c.getString(8));
                    bean.set_weme_no(c.getString(9));
                    flist.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return flist;
    }

    /**
     * 查询所有自己关注好友
     *
     * @return
     */
    public synchronized static List queryAllAttent(Context context, String userId) {
        Cursor c = null;
        List<BeanFriend> flist = null;
        StringBuilder builder = new StringBuilder();
        // Here the owner id is embedded as a quoted string literal. relation_flag <> 0 keeps every
        // non-zero relation, and rows with a NULL flag fail the test as well.
        builder.append("select b.adate,b.userid_for_friend,b.relation_flag,b.status")
                .append(",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big"
                        + ",a.weme_no,a.sort_key  from user_info a left join "
                        + "(select userid_for_friend,adate,status, relation_flag from user_friend where userid_for_myself='"
                        + UserHelper.getUserid(context)
                        + "') b on a.user_id=b.userid_for_friend where a.user_id=b.userid_for_friend and (b.relation_flag <> 0)");

        try {
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            c = db.rawQuery(builder.toString(), null);
            if (c.getCount() > 0) {
                flist = new ArrayList<BeanFriend>();
                while (c.moveToNext()) {
                    BeanFriend bean = new BeanFriend();
                    bean.setTime(c.getString(0));
                    bean.set_userid(c.getString(1));
                    bean.setRelationFlag(c.getInt(2));
                    bean.setFromStatue(c.getInt(3));
                    bean.set_nickname(c.getString(c.getColumnIndex("user_name")));
                    bean.setSortKey(c.getString(c.getColumnIndex("sort_key")));
                    bean.set_signature(c.getString(5));
                    bean.set_gender(c.getString(6));
                    bean.set_pic_for_user_avatar(c.getString(7));
                    bean.set_pic_for_user_avatar_big(c.getString(8));
                    bean.set_weme_no(c.getString(9));
                    flist.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return flist;
    }

    public synchronized static boolean hasAttention(Context context, BeanUserInfoOneItem bean) {
        // Delegates with the bean's user id, so the bean must be non-null.
        return hasAttention(context, bean.get_userid());
    }

    // 是否关注某个用户
    public synchronized static boolean hasAttention(Context context, String userId) {
        LLog.i(TAG, "hasAttention # " + userId);
        StringBuilder builder = new StringBuilder();
        // select 1 only tests existence: the pair counts when its flag is 2 or 3. userId is the
        // other user, and the owner comes from UserHelper.getUserid.
        builder.append("select 1 from user_friend" +
                " where userid_for_friend=? and userid_for_myself=?" +
                " and (relation_flag=2" +
                " or relation_flag = 3)");

        SQLiteDatabase db = WemeDbHelper.db_create(context).getWritableDatabase();
        Cursor c = db.rawQuery(builder.toString(), new String[]{userId, UserHelper.getUserid(context)});
        // The count is read before the cursor is closed; any count above zero gives true.
        int count = c.getCount();
        c.close();

        return count > 0;
    }

    /**
     * 查询所有自己好友(好友和关注)
     *
     * @return
     */
    public synchronized static List queryAllFriendsByKeyword(Context context, String userId, String content) {
        Cursor c = null;
        List<BeanFriend> flist = null;
        StringBuilder builder = new StringBuilder();
        // Uses the same joined column order as the other lists, but the flag filter is 3 or 2, and
        // the keyword must occur in sort_key or user_name.
        builder.append("select b.adate,b.userid_for_friend,b.relation_flag,b.status"
                        + ",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big"
                        + ",a.weme_no,a.sort_key from user_info a left join "
                        + "(select userid_for_friend,adate,status, relation_flag from user_friend where userid_for_myself=?) b"
                        + " on a.user_id=b.userid_for_friend where a.user_id=b.userid_for_friend"
                        + " and (b.relation_flag=3 or b.relation_flag=2)"
                        + " and (a.sort_key like ? or a.user_name like ?)");

        try {
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            // Both LIKE placeholders receive the same %content% pattern.
            c = db.rawQuery(builder.toString(), new String[]{UserHelper.getUserid(context), "%" + content + "%", "%" + content + "%"});
            if (c.getCount() > 0) {
                flist = new ArrayList<BeanFriend>();
                while (c.moveToNext()) {
                    BeanFriend bean = new BeanFriend();
                    bean.setTime(c.getString(0));
                    bean.set_userid(c.getString(1));
                    bean.setRelationFlag(c.getInt(2));
                    bean.setFromStatue(c.getInt(3));
                    bean.set_nickname(c.getString(4));
                    bean.setSortKey(c.getString(c.getColumnIndex("sort_key")));
                    bean.set_signature(c.getString(5));
                    bean.set_gender(c.getString(6));
                    bean.set_pic_for_user_avatar(c.getString(7));
                    bean.set_pic_for_user_avatar_big(c.getString(8));
                    bean.set_weme_no(c.getString(9));
                    flist.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return flist;
    }

    // 查询粉丝个数
    public synchronized static int queryFansCount(Context context, String userId) {
        Cursor c = null;
        StringBuilder builder = new StringBuilder();
        // Uses the same filter as queryAllFans (flag 1 or 3) but returns only the row count, so
        // the ordering has no effect on the result.
        builder.append("select b.adate,b.userid_for_friend,b.relation_flag,b.status")
                .append(",a.user_name,a.user_sign, a.user_sex,a.pic_for_user_avatar,a.pic_for_user_avatar_big"
                        + ",a.weme_no, a.sort_key from user_info a left join "
                        + "(select userid_for_friend,adate,status, relation_flag,play_game_time from user_friend where userid_for_myself="
                        + UserHelper.getUserid(context)
                        + ") b on a.user_id=b.userid_for_friend where a.user_id=b.userid_for_friend"
                        + " and (b.relation_flag=1 or b.relation_flag=3) order by b.play_game_time desc");

        int count = 0;
        try {
            SQLiteDatabase db = WemeDbHelper.db_create(context).getReadableDatabase();
            c = db.rawQuery(builder.toString(), null);
            // getCount runs the query and counts all matching rows; if opening the database or
            // querying throws, count stays 0.
            count = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return count;
    }

}
