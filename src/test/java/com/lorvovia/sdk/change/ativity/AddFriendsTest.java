/*
 * Walks the add-friends screen opened from the friends page. Recommended players are listed and
 * one is added, then a player is found by user code and added, and closing the screen refreshes
 * the friends list with both. Players are seeded through SdkTestSupport.player before login. The
 * first test drives the screen through an ActivityController so it can run pause, stop and destroy
 * itself.
 */
package com.lorvovia.sdk.change.ativity;

import static com.lorvovia.SdkTestSupport.launch;
import static com.lorvovia.SdkTestSupport.login;
import static com.lorvovia.SdkTestSupport.open;
import static com.lorvovia.SdkTestSupport.player;
import static com.lorvovia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jallatro.dinopets.R;
import com.lorvovia.SdkTestSupport;
import com.lorvovia.sdk.bean.BeanFriend;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.HomeNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The friends page's add-friends screen: recommendations and search, adding the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsTest {

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.start();
	}

	@After
	public void tearDown() {
		SdkTestSupport.stop();
	}

	private static ListAdapter users(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A HeaderViewListAdapter also counts header and footer rows. Unwrapping it keeps counts
		// and items to user rows only.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static String names(Adapter users) {
		// Each nickname is prefixed with a space, so ben then cy gives " ben cy", and an empty
		// list gives "".
		String names = "";
		for (int i = 0; i < users.getCount(); i++) {
			names += " " + ((BeanFriend) users.getItem(i)).get_nickname();
		}
		return names;
	}

	/** Ticks the pick box on the row of the user with this nickname. */
	private static void pick(ListView list, String nickname) {
		for (int i = 0; i < users(list).getCount(); i++) {
			if (nickname.equals(((BeanFriend) users(list).getItem(i)).get_nickname())) {
				// The user index maps to a child only while the row is on screen and no header
				// view comes before it.
				View row = list.getChildAt(i - list.getFirstVisiblePosition());
				((CheckBox) row.findViewById(R.id.id_item_selected_iv)).performClick();
				return;
			}
		}
		// An unlisted nickname fails the test instead of silently picking nothing.
		throw new AssertionError(nickname + " not listed");
	}

	@Test
	public void recommendedAndFoundUsersPickedAndAddedBecomeFriends() throws Exception {
		player("mac-ann", "ann", 1);
		player("mac-ben", "ben", 0);
		// player returns the seeded user's id, and cy's id is kept to search by user code later.
		int cy = player("mac-cy", "cy", 0);
		assertTrue(login("me", "0"));
		UserHelper.setFragmentEnable(RuntimeEnvironment.getApplication(), 1, 1, 1, 1);
		HomeNewActivity home = launch(HomeNewActivity.class, open(Robolectric.setupActivity(Activity.class))
				.putExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", HomeNewActivity.PAGE_INDEX_FRIEND));
		ListView friends = home.findViewById(R.id.weme_contact_listview);
		waitFor("the friends page", () -> friends.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.weme_search_user_rel).performClick();
		ActivityController<AutoAddFriendActivity> controller = Robolectric.buildActivity(AutoAddFriendActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		AutoAddFriendActivity add = controller.get();
		View addButton = add.findViewById(R.id.id_addfriend_btn);

		// recommendations (mid 135): the other players; ben is picked and added (mid 140)
		ListView recommended = (ListView) ((Fragment) add.pageFragments.get(0)).getView();
		// The recommendations are the three seeded players, excluding the logged-in user "me".
		waitFor("the recommendations", () -> users(recommended).getCount() == 3);
		for (int i = 0; i < 3; i++) {
			BeanFriend user = (BeanFriend) users(recommended).getItem(i);
			// Each gender matches the third argument given to player: 1 for ann, 0 for the others.
			assertEquals("ann".equals(user.get_nickname()) ? "1" : "0", user.get_gender());
		}
		// The add button stays disabled until at least one user is picked.
		assertTrue(!addButton.isEnabled());
		pick(recommended, "ben");
		assertTrue(addButton.isEnabled());
		addButton.performClick();
		// After adding, the list reloads without ben, going from 3 rows to 2.
		waitFor("the next recommendations", () -> users(recommended).getCount() == 2);
		assertTrue(!names(users(recommended)).contains("ben"));

		// search by user code (fuzzySearchFriend): cy is found, picked and added
		EditText input = add.findViewById(R.id.weme_id_clearable_input);
		// The search text is a user code, 100000 plus the id. For example, id 3 is searched as
		// "100003".
		input.setText(String.valueOf(100000 + cy));
		add.findViewById(R.id.id_comm_sure_search_btn).performClick();
		ListView found = add.findViewById(R.id.id_search_result_listview);
		// The result list gets its adapter only after the search answers, so both conditions are
		// polled.
		waitFor("the search", () -> found.getAdapter() != null && users(found).getCount() == 1);
		assertEquals(" cy", names(users(found)));
		pick(found, "cy");
		addButton.performClick();
		// the search runs again: cy is now followed (relation 2) and can't be picked again
		waitFor("cy followed", () -> users(found).getCount() == 1 && ((BeanFriend) users(found).getItem(0)).getRelationFlag() == 2);

		// closing the screen refreshes the friends page: ben and cy are friends
		add.findViewById(R.id.id_addfriend_close).performClick();
		assertTrue(add.isFinishing());
		// Under Robolectric, finishing does not run the lifecycle by itself. The controller takes
		// the screen to destroy before the friends list is polled.
		controller.pause().stop().destroy();
		waitFor("the new friends", () -> users(friends).getCount() == 2);
		// The friends list shows ben before cy, in the order they were added.
		assertEquals(" ben cy", names(users(friends)));
	}

	@Test
	public void recommendationsArrivedLeaveTheRefreshFooterReady() throws Exception {
		player("mac-ann", "ann", 1);
		assertTrue(login("me", "0"));
		UserHelper.setFragmentEnable(RuntimeEnvironment.getApplication(), 1, 1, 1, 1);
		HomeNewActivity home = launch(HomeNewActivity.class, open(Robolectric.setupActivity(Activity.class))
				.putExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", HomeNewActivity.PAGE_INDEX_FRIEND));
		ListView friends = home.findViewById(R.id.weme_contact_listview);
		waitFor("the friends page", () -> friends.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.weme_search_user_rel).performClick();
		// launch is enough here because this test never needs to end the screen's lifecycle.
		AutoAddFriendActivity add = launch(AutoAddFriendActivity.class, shadowOf(home).getNextStartedActivity());

		ListView recommended = (ListView) ((Fragment) add.pageFragments.get(0)).getView();
		waitFor("the recommendations", () -> users(recommended).getCount() == 1);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) recommended.getAdapter();
		// The last position of the wrapping adapter is the refresh footer, built fresh with a null
		// convertView.
		View footer = rows.getView(rows.getCount() - 1, null, recommended);
		// Once recommendations have arrived, the footer is ready again: clickable, with its label
		// shown and its progress hidden.
		assertTrue(footer.isEnabled() && footer.isClickable());
		assertEquals(View.VISIBLE, footer.findViewById(R.id.weme_id_recommend_refresh_label).getVisibility());
		assertEquals(View.GONE, footer.findViewById(R.id.weme_id_recommend_refresh_progress).getVisibility());
	}
}
