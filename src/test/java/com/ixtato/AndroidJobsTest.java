/*
 * Tests the client's friend calls and its activity cache under Robolectric. device reinitialises
 * the shared GameClient singleton on the Robolectric application and keeps it in client, so later
 * calls go through that instance. Friend answers are posted to the main looper, which runs them
 * only when idled, so onMain idles it between polls.
 */
package com.ixtato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtato.client.CB_AsyncSendMsg;
import com.ixtato.db.ActivityDB;
import com.ixtato.pojo.User;
import com.ixtato.pojo.activity.GameActivity;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The social SDK's friend calls, answered on the main thread, and the activity cache, with
 * GameClient set up on the app's context as the social SDK sets it up.
 */
public class AndroidJobsTest extends StandInTest {

	@Override
	protected GameClient device(String mac) {
		client = GameClient.getInstance().init("http://community.example:80/GameServer/client/index.jsp",
				RuntimeEnvironment.getApplication());
		client.setInfo(mac, 1055, 7);
		return client;
	}

	/** The next value, running the main thread's tasks meanwhile; fails after 10 s. */
	private static <T> T onMain(BlockingQueue<T> queue) throws InterruptedException {
		// 500 rounds of at least 20 ms each set the 10 s limit.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = queue.poll(20, TimeUnit.MILLISECONDS);
			if (value != null) {
				return value;
			}
		}
		throw new AssertionError("no answer");
	}

	@Test
	public void friendCallsWithASendCallbackAreAnsweredOnTheMainThread() throws Exception {
		User rex = login("mac-app-rex");
		User tri = login("mac-app-tri");
		BlockingQueue<Object> answers = queue();
		CB_AsyncSendMsg failed = params -> answers.add("failed");
		// The state is recorded only when the callback runs on the main looper, and -1 otherwise,
		// so each check below tests thread and state together.
		client.callBack_AddFriend(state -> answers.add(Looper.myLooper() == Looper.getMainLooper() ? state : -1));
		client.addFriend(rex.getId(), failed);
		assertEquals(1, onMain(answers));
		client.addFriend(tri.getId(), failed);
		// The second friend request answers through the send callback instead of the add-friend
		// one.
		assertEquals("failed", onMain(answers));
		client.callBack_DeleteFriend(answers::add);
		client.deleteFriend(rex.getId(), failed);
		assertEquals(rex.getId(), onMain(answers));
	}

	@Test
	public void activityCacheStoresAndReadsBackThroughTheClientsContext() throws Exception {
		BlockingQueue<List> lists = queue();
		// device also sets client, so the list request below uses this instance.
		device("mac-app-cache").callBack_AllActivityList(lists::add);
		client.getAllActivityList();
		List activities = next(lists);
		new ActivityDB().reloadActivity(activities);
		// a new cache reads the stored activities back
		ActivityDB cache = new ActivityDB();
		assertTrue(cache.isWork);
		// Activity 28 is the one at index 1 of the stored list, compared field by field below.
		GameActivity holiday = cache.getGameActivity(28);
		assertNotNull(holiday);
		GameActivity sent = (GameActivity) activities.get(1);
		assertEquals(sent.getTitle(), holiday.getTitle());
		assertEquals(sent.getStartDate(), holiday.getStartDate());
		assertEquals(sent.getCount(), holiday.getCount());
	}
}
