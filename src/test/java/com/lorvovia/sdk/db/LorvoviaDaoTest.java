package com.lorvovia.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixtato.message.notice.NoticeBean;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.change.bean.InteractBean;
import com.lorvovia.sdk.change.dao.BigEventDao;
import com.lorvovia.sdk.change.dao.ZanDao;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.db.dao.c_db_help_user_info;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.UserHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The social SDK's tables (autosdk.db): what its DAOs write they read back. */
@RunWith(RobolectricTestRunner.class)
public class LorvoviaDaoTest {

	private Application ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// WemeDbHelper keeps one helper per process, opened on the first test's files
		Field db = WemeDbHelper.class.getDeclaredField("m_o_db");
		db.setAccessible(true);
		if (db.get(null) != null) {
			((WemeDbHelper) db.get(null)).close();
		}
		db.set(null, null);
		CacheUserInfoListHelper.getInstance().clear();
		BeanSimpleUser me = new BeanSimpleUser();
		me.setUserId("7");
		UserHelper.saveLoginSuccess(ctx, me);
	}

	private static BeanUserInfoOneItem user(String id) {
		BeanUserInfoOneItem item = new BeanUserInfoOneItem();
		item.set_userid(id);
		return item;
	}

	@Test
	public void loginProfileIsCachedReadBackUpdatedAndJoinedAsFriend() {
		// as Auto_SdkInterface caches the logged-in profile
		BeanSimpleUser login = new BeanSimpleUser();
		login.setUserId("42");
		login.setNickname("O'Neil");
		login.setGender("1");
		login.setHeadUrl("usericon01.png");
		BeanUserInfoOneItem profile = login.toUserInfoOneItem();
		c_db_help_user_info.user_delete(ctx, "42");
		CacheUserInfoListHelper.getInstance().updateUserInfo(ctx, profile, true);
		CacheUserInfoListHelper.getInstance().clear();

		BeanUserInfoOneItem read = CacheUserInfoListHelper.getInstance().getUserInfo(ctx, "42");
		assertEquals("O'Neil", read.get_nickname());
		assertEquals("1", read.get_gender());
		assertEquals("usericon01.png", read.get_pic_for_user_avatar_big());

		// an update changes only what the item holds
		BeanUserInfoOneItem change = user("42");
		change.setSignature("hi");
		assertTrue(c_db_help_user_info.userUpdateInfo(ctx, change));
		BeanFriend updated = c_db_help_user_info.user_get_info(ctx, "42");
		assertEquals("hi", updated.get_signature());
		assertEquals("O'Neil", updated.get_nickname());
		assertFalse(c_db_help_user_info.userUpdateInfo(ctx, user("43")));

		// the friend list joins user_info on the user id
		FriendDao.friendAddOrUpdate(ctx, "7", "42", BeanFriend.RELATION_FRIEND);
		List friends = FriendDao.queryAllFriends(ctx, "7");
		assertEquals(1, friends.size());
		assertEquals("O'Neil", ((BeanFriend) friends.get(0)).get_nickname());

		c_db_help_user_info.user_delete(ctx, "42");
		assertNull(c_db_help_user_info.user_get_info(ctx, "42"));
	}

	@Test
	public void zanDaoCountsTodaysLikesOfTheCurrentUser() {
		ZanDao.insertDataToDB(ctx, "7", "42");
		ZanDao.insertDataToDB(ctx, "7", "43");
		ZanDao.insertDataToDB(ctx, "8", "44"); // someone else's like
		WemeDbHelper.db_exec(ctx, "insert into mobaiDayCount(day,fromUserId,toUserId) values(?,?,?)",
				new Object[] { "2000/01/01", "7", "45" }); // another day's

		assertEquals(2, ZanDao.queryZanCount(ctx, user("42")));
		assertTrue(ZanDao.queryHasZan(ctx, user("43")));
		assertFalse(ZanDao.queryHasZan(ctx, user("44")));
		assertFalse(ZanDao.queryHasZan(ctx, user("45")));
	}

	@Test
	public void noticeUpdatesInsertChangeAndDeleteByIdAndTellTheBoard() throws Exception {
		String action = AppDefine.addPrefix(ctx, "define_broadcast_update_notice_data");
		List<NoticeBean> first = Arrays.asList(notice("5", "A", 100), notice("6", "B", 100));
		BigEventDao.updateNoticeToDB(ctx, first);
		assertEquals(1, broadcasts(action));
		assertEquals(2, BigEventDao.query_notice(ctx).size());

		BigEventDao.updateNoticeToDB(ctx, Arrays.asList(notice("5", "A2", 200)));
		List stored = BigEventDao.query_notice(ctx);
		assertEquals(2, stored.size());
		assertEquals("A2", ((NoticeBean) stored.get(1)).getNoticeName());

		BigEventDao.updateNoticeDeleteDB(ctx, Arrays.asList(notice("6", "B", 300)));
		stored = BigEventDao.query_notice(ctx);
		assertEquals(1, stored.size());
		assertEquals("5", ((NoticeBean) stored.get(0)).getNoticeId());
		// an empty list changes nothing and tells no one
		BigEventDao.updateNoticeDeleteDB(ctx, new ArrayList<NoticeBean>());
		assertEquals(3, broadcasts(action));
	}

	@Test
	public void interactUpdatesInsertChangeAndDeleteByIdAndTellTheBoard() throws Exception {
		String action = AppDefine.addPrefix(ctx, "define_broadcast_update_interact_data");
		BigEventDao.updateCommonToDB(ctx, Arrays.asList(interact("u1", "Q1", 100), interact("u2", "Q2", 100)));
		assertEquals(2, BigEventDao.query_interact(ctx).size());

		BigEventDao.updateCommonToDB(ctx, Arrays.asList(interact("u1", "Q1 again", 200)));
		List stored = BigEventDao.query_interact(ctx);
		assertEquals(2, stored.size());
		assertEquals("Q1 again", ((InteractBean) stored.get(0)).getContent());

		BigEventDao.updateCommonDeleteDB(ctx, Arrays.asList(interact("u2", "Q2", 300)));
		stored = BigEventDao.query_interact(ctx);
		assertEquals(1, stored.size());
		assertEquals("u1", ((InteractBean) stored.get(0)).getUuid());
		assertEquals(3, broadcasts(action));
	}

	private static NoticeBean notice(String id, String name, long time) throws Exception {
		return new NoticeBean(new JSONObject().put("id", id).put("noticeName", name)
				.put("notice_describe", "d").put("isDelete", "1")
				.put("update_time", new JSONObject().put("time", time)));
	}

	private static InteractBean interact(String id, String question, long time) throws Exception {
		return new InteractBean(new JSONObject().put("indexid", id).put("suggest", question)
				.put("askUser", "Ann").put("askuserid", "8").put("level", 1)
				.put("updatetime", new JSONObject().put("time", time)));
	}

	private int broadcasts(String action) {
		int n = 0;
		for (Intent intent : shadowOf(ctx).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				n++;
			}
		}
		return n;
	}
}
