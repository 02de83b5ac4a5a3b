/*
 * Exercises the SDK's database through its DAO and helper calls: caching and re-reading a profile,
 * partial updates, the friend join, today's likes, and the board's notices and questions,
 * including a fetch from a local HTTP server. Each test starts with a newly opened WemeDbHelper
 * and an empty user cache, and saves user 7 as the logged-in user, which the like and friend calls
 * below work from. Board writes are queued on TaskManager's single-thread pool, so the test waits
 * on that pool before reading them.
 */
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
import com.lorvovia.sdk.home.GroupFragment;
import com.lorvovia.sdk.task.TaskManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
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
		// Closing the held helper and nulling the static field lets the next DAO call open a new
		// helper on this test's application files.
		db.setAccessible(true);
		if (db.get(null) != null) {
			((WemeDbHelper) db.get(null)).close();
		}
		db.set(null, null);
		// Emptying the in-memory profile cache makes later reads go to the table.
		CacheUserInfoListHelper.getInstance().clear();
		BeanSimpleUser me = new BeanSimpleUser();
		me.setUserId("7");
		// User 7 becomes the logged-in user, which is the owner for FriendDao and the liker
		// counted by ZanDao below.
		UserHelper.saveLoginSuccess(ctx, me);
	}

	@Test
	public void loginProfileIsCachedReadBackUpdatedAndJoinedAsFriend() {
		// as Auto_SdkInterface caches the logged-in profile
		BeanSimpleUser login = new BeanSimpleUser();
		login.setUserId("42");
		login.setNickname("O'Neil");
		login.setGender("1");
		login.setHeadUrl("usericon01.png");
		// Any row for 42 is removed first, so the write below starts from none.
		c_db_help_user_info.user_delete(ctx, "42");
		CacheUserInfoListHelper.getInstance().updateUserInfo(ctx, login.toUserInfoOneItem(), true);
		// Clearing the cache after the write makes the following getUserInfo load the profile from
		// the database.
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
		// Updating an id that has no row returns false, so the result tells whether a row was
		// changed.
		assertFalse(c_db_help_user_info.userUpdateInfo(ctx, user("43")));

		// the friend list joins user_info on the user id
		FriendDao.friendAddOrUpdate(ctx, "7", "42", BeanFriend.RELATION_FRIEND);
		List friends = FriendDao.queryAllFriends(ctx, "7");
		assertEquals(1, friends.size());
		// The nickname was never written to the friend table, so it can only come through the
		// join.
		assertEquals("O'Neil", ((BeanFriend) friends.get(0)).get_nickname());

		c_db_help_user_info.user_delete(ctx, "42");
		// Once the row is deleted, user_get_info returns null rather than an empty bean.
		assertNull(c_db_help_user_info.user_get_info(ctx, "42"));
	}

	@Test
	public void zanDaoCountsTodaysLikesOfTheCurrentUser() {
		ZanDao.insertDataToDB(ctx, "7", "42");
		ZanDao.insertDataToDB(ctx, "7", "43");
		ZanDao.insertDataToDB(ctx, "8", "44"); // someone else's like
		// This raw insert gives user 7 a like on a past day, which none of the checks below count.
		WemeDbHelper.db_exec(ctx, "insert into mobaiDayCount(day,fromUserId,toUserId) values(?,?,?)",
				new Object[] { "2000/01/01", "7", "45" }); // another day's

		// Of user 7's three rows, only those for 42 and 43 are today's, giving 2. The row for 44
		// belongs to user 8.
		assertEquals(2, ZanDao.queryZanCount(ctx, user("42")));
		// A like is found only when it is by 7 and dated today. 43 qualifies, 44 was liked by 8,
		// and 45 was liked on another day.
		assertTrue(ZanDao.queryHasZan(ctx, user("43")));
		assertFalse(ZanDao.queryHasZan(ctx, user("44")));
		assertFalse(ZanDao.queryHasZan(ctx, user("45")));
	}

	@Test
	public void boardDataFromTheServerIsStoredAndDeletedById() throws Exception {
		// the notice that the reply marks deleted (isDelete "0") is stored already
		BigEventDao.updateNoticeToDB(ctx, Arrays.asList(new NoticeBean(notice("2", "gone", "1", 1))));
		// The reply carries two notices at time 5: id 1 with isDelete "1", and id 2 with isDelete
		// "0". It also carries one answered question. The test expects id 2's stored row to be
		// removed and the others to be kept.
		final JSONObject reply = new JSONObject().put("status", "0")
				.put("notice", new JSONObject().put("total", 2).put("list", new JSONArray()
						.put(notice("1", "kept", "1", 5)).put(notice("2", "gone", "0", 5))))
				.put("suggest", new JSONObject().put("total", 1).put("list", new JSONArray()
						.put(question("q1", "why?", 5).put("answer", "because"))));
		// A one-element array lets the handler, an inner class, pass the request body back to the
		// test thread.
		final String[] request = { null };
		// Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
		// to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// The posted form body is recorded here and checked later for mid=145.
				request[0] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
				byte[] body = reply.toString().getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		String url = System.getProperty("game.server.url");
		// The fetch is pointed at the local server through this property. The earlier value is
		// restored, or the property is cleared, in finally, so other tests see it unchanged.
		System.setProperty("game.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			// The server is stopped as soon as this returns, so the request must be sent within
			// the call.
			GroupFragment.BigEventGetDataFromSrv(ctx, false, null);
		} finally {
			if (url == null) {
				System.clearProperty("game.server.url");
			} else {
				System.setProperty("game.server.url", url);
			}
			server.stop(0);
		}
		// the writes were queued on the single pool; this job runs after them
		final CountDownLatch written = new CountDownLatch(1);
		// A no-op job counts the latch down. If the pool has not reached it within ten seconds,
		// the await returns false and the test fails.
		TaskManager.getInstance().getSingleThreadPool().execute(new Runnable() {
			public void run() {
				written.countDown();
			}
		});
		assertTrue(written.await(10, TimeUnit.SECONDS));

		assertTrue(request[0].contains("mid=145"));
		List notices = BigEventDao.query_notice(ctx);
		// Two notices arrived, but id 2 came marked deleted, so "kept" is the only one left.
		assertEquals(1, notices.size());
		assertEquals("kept", ((NoticeBean) notices.get(0)).getNoticeName());
		List questions = BigEventDao.query_interact(ctx);
		assertEquals(1, questions.size());
		assertEquals("because", ((InteractBean) questions.get(0)).getAnswer());
	}

	@Test
	public void boardUpdatesChangeRowsByIdAndTellTheBoard() throws Exception {
		// Broadcast actions carry the prefix from AppDefine.addPrefix, so the counts below must
		// match the prefixed names.
		String noticeAction = AppDefine.addPrefix(ctx, "define_broadcast_update_notice_data");
		String interactAction = AppDefine.addPrefix(ctx, "define_broadcast_update_interact_data");
		BigEventDao.updateNoticeToDB(ctx, Arrays.asList(new NoticeBean(notice("5", "A", "1", 100))));
		// A second write of id 5 replaces the row instead of adding one, leaving a single notice
		// with the later name.
		BigEventDao.updateNoticeToDB(ctx, Arrays.asList(new NoticeBean(notice("5", "A2", "1", 200))));
		List notices = BigEventDao.query_notice(ctx);
		assertEquals(1, notices.size());
		assertEquals("A2", ((NoticeBean) notices.get(0)).getNoticeName());

		BigEventDao.updateCommonToDB(ctx, Arrays.asList(new InteractBean(question("q1", "Q", 100))));
		BigEventDao.updateCommonToDB(ctx, Arrays.asList(new InteractBean(question("q1", "Q again", 200))));
		List questions = BigEventDao.query_interact(ctx);
		assertEquals(1, questions.size());
		assertEquals("Q again", ((InteractBean) questions.get(0)).getContent());
		// Deleting by indexid q1 leaves no questions, and query_interact then returns null, not an
		// empty list.
		BigEventDao.updateCommonDeleteDB(ctx, Arrays.asList(new InteractBean(question("q1", "", 300))));
		assertNull(BigEventDao.query_interact(ctx));

		// an empty list changes nothing and tells no one
		BigEventDao.updateNoticeDeleteDB(ctx, new ArrayList<NoticeBean>());
		// The two notice writes broadcast once each, and the empty delete sends nothing, giving 2.
		// The two question writes plus the question delete give 3.
		assertEquals(2, broadcasts(noticeAction));
		assertEquals(3, broadcasts(interactAction));
	}

	private static BeanUserInfoOneItem user(String id) {
		// Only the user id is set, so the bean serves as a lookup key and as an update that
		// changes no other column.
		BeanUserInfoOneItem item = new BeanUserInfoOneItem();
		item.set_userid(id);
		return item;
	}

	/** A notice as the board's server sends it. */
	private static JSONObject notice(String id, String name, String isDelete, long time) throws Exception {
		// Timestamps are nested under update_time as an object with a time field. notice_describe
		// is always empty here.
		return new JSONObject().put("id", id).put("noticeName", name).put("notice_describe", "")
				.put("isDelete", isDelete).put("update_time", new JSONObject().put("time", time));
	}

	/** A public question as the board's server sends it. */
	private static JSONObject question(String id, String text, long time) throws Exception {
		return new JSONObject().put("indexid", id).put("suggest", text).put("askUser", "Ann")
				.put("askuserid", "8").put("isDelete", "1").put("level", 1)
				.put("updatetime", new JSONObject().put("time", time));
	}

	private int broadcasts(String action) {
		int n = 0;
		// Counts every broadcast Robolectric has recorded for the application over the whole test
		// with exactly this action.
		for (Intent intent : shadowOf(ctx).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				n++;
			}
		}
		return n;
	}
}
