/*
 * Robolectric tests drive the home activity's friends page end to end. Each test gets players from
 * the test support, logs in, posts a follow of their ids, launches the activity on the friend page
 * and waits for the list adapter to fill. The first test checks the sort order, the index bar jump
 * and the friend card's unfollow and follow toggle. The second checks that a rename picked up on
 * reload is written to the friend table once the worker pool is idle.
 */
package com.lorvovia.sdk.home.contact;

import static com.lorvovia.SdkTestSupport.launch;
import static com.lorvovia.SdkTestSupport.login;
import static com.lorvovia.SdkTestSupport.open;
import static com.lorvovia.SdkTestSupport.player;
import static com.lorvovia.SdkTestSupport.post;
import static com.lorvovia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jallatro.dinopets.R;
import com.lorvovia.SdkTestSupport;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.db.dao.FriendDao;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.lorvovia.sdk.task.TaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;

/** The friends page (a host turns it on) lists followed friends A-Z; the card follows. */
@RunWith(RobolectricTestRunner.class)
public class FriendsPageTest {

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.start();
	}

	@After
	public void tearDown() {
		SdkTestSupport.stop();
	}

	/**
	 * The list has a header row, so its adapter is a HeaderViewListAdapter; unwrapping it gives
	 * friend-only indexes, where item 0 is the first friend, one less than its list position.
	 */
	private static ListAdapter friends(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Logs in as "me", follows the players (ids, comma-separated) and opens the friends page. */
	private static HomeNewActivity openFriends(String ids) throws Exception {
		// Login must succeed first, because the follow request below is built from the logged-in
		// account.
		assertTrue(login("me", "0"));
		Application app = RuntimeEnvironment.getApplication();
		// Only the request's side effect is needed, so its response is closed at once.
		post("mid=140&gameId=1055&userId=" + UserHelper.getWemeAccount(app) + "&friendids=" + ids).close();

		UserHelper.setFragmentEnable(app, 1, 1, 1, 1);
		Intent intent = open(Robolectric.setupActivity(Activity.class));
		intent.putExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", HomeNewActivity.PAGE_INDEX_FRIEND);
		return launch(HomeNewActivity.class, intent);
	}

	@Test
	public void followedFriendsShowAToZTheIndexJumpsAndTheCardUnfollowsAndFollows() throws Exception {
		// The names run in reverse order with mixed case, so the expected order below shows a
		// case-insensitive A to Z sort, not insertion order.
		String names = "lou kim jo Ivy hal Gus fay Eve dan Cal bo Al";
		StringBuilder ids = new StringBuilder();
		for (String name : names.split(" ")) {
			// The comma goes before every id but the first, giving "id1,id2,...".
			ids.append(ids.length() > 0 ? "," : "").append(player("mac-" + name, name, 0));
		}
		HomeNewActivity home = openFriends(ids.toString());
		final ListView list = home.findViewById(R.id.weme_contact_listview);
		// The adapter is set later, so the check waits for it and for all 12 friends.
		waitFor("the friends", () -> list.getAdapter() != null && friends(list).getCount() == 12);
		String order = "";
		for (int i = 0; i < 12; i++) {
			order += " " + ((BeanFriend) friends(list).getItem(i)).get_nickname();
		}
		assertEquals(" Al bo Cal dan Eve fay Gus hal Ivy jo kim lou", order);

		// touching "E" on the index bar (row 5 of ↑ A..Z #) brings Eve's row (after the header) up
		ContactRightView bar = home.findViewById(R.id.weme_contact_right_bar);
		// The bar is split into 28 equal rows (up arrow, A to Z, #), so 5.5/28 is the middle of
		// row 5: up arrow 0, A 1, B 2, C 3, D 4, E 5.
		float y = bar.getHeight() * 5.5f / 28;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Eve is friend index 4; one header row puts her at list position 5.
		waitFor("the jump", () -> list.getFirstVisiblePosition() == 5);

		// Cal's card: following him is undone, then done again
		list.performItemClick(null, 3, 3);
		Button follow = ShadowDialog.getLatestDialog().findViewById(R.id.id_friendcard_follow_btn);
		assertEquals("取消关注", follow.getText().toString());
		follow.performClick();
		// Unfollowing removes Cal, so the count drops to 11 and dan moves up to index 2.
		waitFor("the unfollow", () -> friends(list).getCount() == 11 && "关注".equals(follow.getText().toString()));
		assertEquals("dan", ((BeanFriend) friends(list).getItem(2)).get_nickname());
		follow.performClick();
		waitFor("the follow", () -> friends(list).getCount() == 12);
		assertEquals("Cal", ((BeanFriend) friends(list).getItem(2)).get_nickname());
		assertEquals("取消关注", follow.getText().toString());
	}

	@Test
	public void aFriendWhoRenamesStaysSavedWhenTheListReloads() throws Exception {
		int cal = player("mac-cal", "Cal", 0);
		final ListView list = openFriends(String.valueOf(cal)).findViewById(R.id.weme_contact_listview);
		waitFor("the friend", () -> list.getAdapter() != null && friends(list).getCount() == 1);

		// Calling player again with the same mac and a new nickname is what renames Cal.
		player("mac-cal", "Carl", 0);
		Application app = RuntimeEnvironment.getApplication();
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("UPDATACONTACTLIST"));
		waitFor("the new name", () -> "Carl".equals(((BeanFriend) friends(list).getItem(0)).get_nickname()));
		ThreadPoolExecutor saves = (ThreadPoolExecutor) TaskManager.getInstance().getworkThreadPool();
		// The save runs on the task pool, so the database is checked only when no task is active
		// and none is queued.
		waitFor("the saves", () -> saves.getActiveCount() == 0 && saves.getQueue().isEmpty());
		String carl = ((BeanFriend) friends(list).getItem(0)).get_userid();
		assertTrue(FriendDao.checkExists(app, UserHelper.getUserid(app), carl));
	}
}
