/*
 * Checks the two friend ranking fragments, FriendsRankFragment2 and the older FriendsRankFragment,
 * by placing them in a plain FragmentActivity from which the SDK's home screen was opened first.
 * Players are created and liked through the helpers' player and post calls before login; each test
 * then reads rank, popularity and button states from rows the adapter builds. Likes and follows
 * reach the server through background posts, so every check waits for a toast, a disabled button
 * or afterPosts before reading the list again.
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
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallatro.dinopets.R;
import com.lorvovia.SdkTestSupport;
import com.lorvovia.sdk.home.HomeNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The friend rankings, which nothing in the SDK hosts, shown in the game's activity as a
 * host app would show them, once it has opened the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRankingTest {
	/**
	 * Eleven players; in the first test each index's parity picks the player's sex.
	 */
	private static final String[] NAMES = {"ann", "bob", "cat", "dan", "eve", "fay", "gil", "hal", "ivy", "jan", "kai"};

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.start();
	}

	@After
	public void tearDown() {
		SdkTestSupport.stop();
	}

	private static ListView show(FragmentActivity host, Fragment ranking) {
		// commitNow attaches the fragment at once, so its list can be found in the same call;
		// replace lets a later ranking take an earlier one's place.
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, ranking).commitNow();
		return host.findViewById(R.id.lv_rank);
	}

	/** The row the ranking's adapter makes for this player. */
	private static View row(ListView list, String name) {
		// Rows are found by the name shown, not by position, so sorting doesn't break lookups; a
		// name in no row fails the test.
		Adapter rows = list.getAdapter();
		for (int p = 0; p < rows.getCount(); p++) {
			View row = rows.getView(p, null, list);
			TextView user = row.findViewById(R.id.tv_username);
			if (user != null && name.equals(user.getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(name + " not ranked");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits until the posts started so far have been answered (they run one after another). */
	private static void afterPosts() throws InterruptedException {
		// An empty AsyncTask on the same serial executor finishes only after the tasks queued
		// before it, and its onPostExecute then sets the flag.
		boolean[] done = new boolean[1];
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				return null;
			}

			protected void onPostExecute(Void none) {
				done[0] = true;
			}
		}.execute();
		waitFor("the posts", () -> done[0]);
	}

	@Test
	public void rankingListsLikesOncePerFriendUpToTheDailyLimitAndFollows() throws Exception {
		int[] ids = new int[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			// i % 2 alternates the sex value, 0 for even indexes and 1 for odd ones.
			ids[i] = player("mac-" + NAMES[i], NAMES[i], i % 2);
		}
		// other players' likes: ann 2, bob 1
		for (int[] like : new int[][] {{1, 0}, {2, 0}, {2, 1}}) {
			// Each pair is the liker's index then the liked one's: ann gets two likes, bob one.
			post("mid=133&type=0&gameId=1055&userId=" + ids[like[0]] + "&friendId=" + ids[like[1]]).close();
		}
		assertTrue(login("me", "0"));
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		launch(HomeNewActivity.class, open(host));
		ListView list = show(host, new FriendsRankFragment2());
		// The ranking shows two rows beyond the players, hence 2 + NAMES.length.
		waitFor("the ranking (mid 132)", () -> list.getAdapter().getCount() == 2 + NAMES.length);
		// Rank and popularity are read as one string: ann with 2 likes ranks first, bob second,
		// and dan with none fourth.
		assertEquals("1 人气：2", text(row(list, "ann"), R.id.btn_rankId) + " " + text(row(list, "ann"), R.id.tv_popnum));
		assertEquals("2 人气：1", text(row(list, "bob"), R.id.btn_rankId) + " " + text(row(list, "bob"), R.id.tv_popnum));
		assertEquals("4 人气：0", text(row(list, "dan"), R.id.btn_rankId) + " " + text(row(list, "dan"), R.id.tv_popnum));

		// a like (mid 133) counts once: the friend gains 1 and can't be liked again today
		for (int i = 0; i < 9; i++) {
			int toasts = ShadowToast.shownToastCount();
			row(list, NAMES[i]).findViewById(R.id.ibtn_zan).performClick();
			waitFor("the like", () -> ShadowToast.shownToastCount() > toasts);
			assertEquals("膜拜成功！", ShadowToast.getTextOfLatestToast());
			assertTrue(!row(list, NAMES[i]).findViewById(R.id.ibtn_zan).isEnabled());
		}
		// ann goes from 2 to 3, and ivy, the ninth, from 0 to 1.
		assertEquals("1 人气：3", text(row(list, "ann"), R.id.btn_rankId) + " " + text(row(list, "ann"), R.id.tv_popnum));
		assertEquals("人气：1", text(row(list, "ivy"), R.id.tv_popnum));

		// follow, then the card
		row(list, "kai").findViewById(R.id.ibtn_addhaoyou).performClick();
		// Following disables kai's add button once the reply arrives.
		waitFor("the follow", () -> !row(list, "kai").findViewById(R.id.ibtn_addhaoyou).isEnabled());
		row(list, "bob").performClick();
		assertEquals("bob", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_friendcard_nickname_tex))
				.getText().toString());

		// the older ranking lists it too (everyone of the game, me included)
		ListView older = show(host, new FriendsRankFragment());
		waitFor("the older ranking", () -> older.getAdapter() != null);
		// Position 1 of the older list holds ann, read below for its rank.
		assertEquals(2 + NAMES.length + 1, older.getAdapter().getCount());
		assertEquals("1 ann 人气：3", text(older.getAdapter().getView(1, null, older), R.id.btn_rankId) + " "
				+ text(row(older, "ann"), R.id.tv_username) + " " + text(row(older, "ann"), R.id.tv_popnum));
		// its like (the day's 10th) can't be given again; kai, sorted past jan, keeps kai's sex
		int toasts = ShadowToast.shownToastCount();
		// kai's like is the tenth of the day and still counts.
		row(older, "kai").findViewById(R.id.ibtn_zan).performClick();
		waitFor("the like", () -> ShadowToast.shownToastCount() > toasts);
		assertEquals("膜拜成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(!row(older, "kai").findViewById(R.id.ibtn_zan).isEnabled());
		assertEquals("人气：1", text(row(older, "kai"), R.id.tv_popnum));
		// kai's index 10 is even and jan's 9 is odd, so their sex pictures differ; this shows each
		// row kept its own player's sex after sorting.
		assertEquals(R.drawable.nan, shadowOf(row(older, "kai").findViewById(R.id.igv_sex).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.nu, shadowOf(row(older, "jan").findViewById(R.id.igv_sex).getBackground()).getCreatedFromResId());
		// the 11th like of the day doesn't count
		row(older, "jan").findViewById(R.id.ibtn_zan).performClick();
		afterPosts();
		assertEquals("人气：0", text(row(older, "jan"), R.id.tv_popnum));
		assertTrue(row(older, "jan").findViewById(R.id.ibtn_zan).isEnabled());
	}

	@Test
	public void olderRankingRefusesTheDaysFourthLikeBeforeTheServerCountsIt() throws Exception {
		for (int i = 0; i < 4; i++) {
			// Four players; the older ranking refuses the fourth like of the day itself.
			player("mac-" + NAMES[i], NAMES[i], 0);
		}
		assertTrue(login("me", "0"));
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		launch(HomeNewActivity.class, open(host));
		ListView older = show(host, new FriendsRankFragment());
		waitFor("the older ranking", () -> older.getAdapter() != null);
		for (int i = 0; i < 4; i++) {
			int toasts = ShadowToast.shownToastCount();
			row(older, NAMES[i]).findViewById(R.id.ibtn_zan).performClick();
			waitFor("the like", () -> ShadowToast.shownToastCount() > toasts);
		}
		// The fourth click ends with the daily limit toast.
		assertEquals("一天内最多对3人进行膜拜！", ShadowToast.getTextOfLatestToast());
		afterPosts();
		// A fresh ranking after the posts still shows the fourth player at 0, so that like never
		// reached the server.
		ListView again = show(host, new FriendsRankFragment());
		waitFor("the ranking again", () -> again.getAdapter() != null);
		assertEquals("人气：0", text(row(again, NAMES[3]), R.id.tv_popnum));
	}

	@Test
	public void rankingsOfFewerThanThreePlayersListThemWithoutTheSecondDivider() throws Exception {
		player("mac-ann", "ann", 1);
		assertTrue(login("me", "0"));
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		launch(HomeNewActivity.class, open(host));
		ListView list = show(host, new FriendsRankFragment2());
		waitFor("the ranking", () -> list.getAdapter().getCount() > 0);
		// With one player, the new ranking has just two rows.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1", text(row(list, "ann"), R.id.btn_rankId));
		ListView older = show(host, new FriendsRankFragment());
		waitFor("the older ranking", () -> older.getAdapter() != null);
		// The older ranking lists ann and the logged-in user, three rows in all.
		assertEquals(3, older.getAdapter().getCount());
		// row fails the test if the logged-in user isn't listed.
		row(older, "me");
	}
}
