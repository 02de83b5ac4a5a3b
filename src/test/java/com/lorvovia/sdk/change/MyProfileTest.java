/*
 * Opens the home screen straight on its settings page, with every fragment enabled through
 * setFragmentEnable. It checks that the profile shows the logged-in GameClient user and that edits
 * made there are saved back to that user. The edit button both opens the editing layout and, on
 * the second click, saves it. Saving completes later, so each test polls for the new nickname
 * before checking the rest.
 */
package com.lorvovia.sdk.change;

import static com.lorvovia.SdkTestSupport.launch;
import static com.lorvovia.SdkTestSupport.login;
import static com.lorvovia.SdkTestSupport.open;
import static com.lorvovia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtato.GameClient;
import com.ixtato.pojo.User;
import com.jallatro.dinopets.R;
import com.lorvovia.SdkTestSupport;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.HomeNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My profile page (a host turns it on) shows the user and saves the edits through GameClient. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.start();
	}

	@After
	public void tearDown() {
		SdkTestSupport.stop();
	}

	@Test
	public void profileShowsTheUserAndSavesNicknameMoodSexAndAvatar() throws Exception {
		assertTrue(login("rex", "0"));
		Application app = RuntimeEnvironment.getApplication();
		// All four flags are 1, so the settings page exists for the page-index extra to select.
		UserHelper.setFragmentEnable(app, 1, 1, 1, 1);
		HomeNewActivity home = launch(HomeNewActivity.class, open(Robolectric.setupActivity(Activity.class))
				.putExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", HomeNewActivity.PAGE_INDEX_SETTING));
		// Runs the pending main-looper work so the profile is bound before its views are read.
		shadowOf(Looper.getMainLooper()).idle();
		TextView nickname = home.findViewById(R.id.id_userinfo_nickname_tex);
		ImageView sex = home.findViewById(R.id.id_userinfo_sex_iv);
		assertEquals("rex", nickname.getText().toString());
		// The user code shown is 100000 plus the user's id. For example, id 7 shows "100007".
		assertEquals(String.valueOf(100000 + GameClient.getInstance().getUser().getId()),
				((TextView) home.findViewById(R.id.id_userinfo_usercode_tex)).getText().toString());
		// The second login argument decides this icon: "0" gives R.drawable.nan here, and "1"
		// gives R.drawable.nu in the next test.
		assertEquals(R.drawable.nan, shadowOf(sex.getDrawable()).getCreatedFromResId());

		View edit = home.findViewById(R.id.id_userinfo_edit_btn);
		// The first click shows the editing layout; the second click on the same button saves and
		// hides it.
		edit.performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.id_userinfo_editing_layout).getVisibility());
		((EditText) home.findViewById(R.id.id_userinfo_editing_nickname_edt)).setText("rexy");
		((EditText) home.findViewById(R.id.id_userinfo_editing_mood_edt)).setText("roar");
		home.findViewById(R.id.id_userinfo_editing_sex_woman).performClick();
		GridView avatars = home.findViewById(R.id.id_userinfo_avatar_gridView);
		// Avatars fill in later, so the test waits for all four before picking the third one.
		waitFor("the avatars", () -> avatars.getChildCount() == 4);
		avatars.getChildAt(2).findViewById(R.id.id_item_image).performClick();
		edit.performClick();

		waitFor("the saved profile", () -> "rexy".equals(nickname.getText().toString()));
		assertEquals("roar", ((TextView) home.findViewById(R.id.id_userinfo_mood_tex)).getText().toString());
		assertEquals(R.drawable.nu, shadowOf(sex.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, home.findViewById(R.id.id_userinfo_editing_layout).getVisibility());
		User saved = GameClient.getInstance().getUser();
		// The saved avatar is the name at index 2 of the assets "image" listing, matching the
		// third cell picked. The woman choice is saved as sex "1".
		assertEquals("rexy roar 1 " + app.getAssets().list("image")[2],
				saved.getNickname() + " " + saved.getMood() + " " + saved.getSex() + " " + saved.getAvatarImg());
	}

	@Test
	public void womanWhoEditsOnlyHerNicknameStaysAWoman() throws Exception {
		assertTrue(login("ann", "1"));
		UserHelper.setFragmentEnable(RuntimeEnvironment.getApplication(), 1, 1, 1, 1);
		HomeNewActivity home = launch(HomeNewActivity.class, open(Robolectric.setupActivity(Activity.class))
				.putExtra("com.weme.sdk.HomeNewActivity.KEY_PAGE_INDEX", HomeNewActivity.PAGE_INDEX_SETTING));
		shadowOf(Looper.getMainLooper()).idle();
		TextView nickname = home.findViewById(R.id.id_userinfo_nickname_tex);
		ImageView sex = home.findViewById(R.id.id_userinfo_sex_iv);
		assertEquals(R.drawable.nu, shadowOf(sex.getDrawable()).getCreatedFromResId());

		View edit = home.findViewById(R.id.id_userinfo_edit_btn);
		edit.performClick();
		((EditText) home.findViewById(R.id.id_userinfo_editing_nickname_edt)).setText("annie");
		// Only the nickname changed. The saved sex must keep the "1" from login rather than fall
		// back to the other value.
		edit.performClick();

		waitFor("the saved nickname", () -> "annie".equals(nickname.getText().toString()));
		assertEquals(R.drawable.nu, shadowOf(sex.getDrawable()).getCreatedFromResId());
		User saved = GameClient.getInstance().getUser();
		assertEquals("annie 1", saved.getNickname() + " " + saved.getSex());
	}
}
