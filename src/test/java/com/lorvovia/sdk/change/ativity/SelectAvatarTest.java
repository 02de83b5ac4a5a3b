/*
 * Drives the avatar picker as a game would after logging in and opening the SDK. A plain host
 * activity starts the picker for a result with the second file of the image asset folder
 * preselected. The test then clicks the fourth grid cell and the complete button. It checks that
 * the picker finishes with result code 101 and returns the chosen file name. SdkTestSupport.start
 * and stop frame each test.
 */
package com.lorvovia.sdk.change.ativity;

import static com.lorvovia.SdkTestSupport.launch;
import static com.lorvovia.SdkTestSupport.login;
import static com.lorvovia.SdkTestSupport.open;
import static com.lorvovia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.jallatro.dinopets.R;
import com.lorvovia.SdkTestSupport;
import com.lorvovia.sdk.home.HomeNewActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The avatar picker returns the chosen avatar to the game that started it. */
@RunWith(RobolectricTestRunner.class)
public class SelectAvatarTest {

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.start();
	}

	@After
	public void tearDown() {
		SdkTestSupport.stop();
	}

	@Test
	public void chosenAvatarIsReturnedToTheCaller() throws Exception {
		assertTrue(login("me", "0"));
		Activity host = Robolectric.setupActivity(Activity.class);
		launch(HomeNewActivity.class, open(host));
		String[] avatars = host.getAssets().list("image");
		// Request code 7 is not checked later. The avatars[1] value under useravatar is what the
		// adapter must report as the current avatar once the grid has loaded.
		host.startActivityForResult(new Intent(host, Auto_SelectUserHeadAvatar.class).putExtra("useravatar", avatars[1]), 7);
		// Robolectric records the start without running the activity, so the recorded intent is
		// taken and the picker is launched with it here.
		Auto_SelectUserHeadAvatar picker = launch(Auto_SelectUserHeadAvatar.class,
				shadowOf(host).getNextStartedActivityForResult().intent);
		GridView grid = picker.findViewById(R.id.id_headavatar_gridView);
		// The cells are polled for rather than read at once. The wait ends at one child per file
		// in the image folder, so the folder must hold at least four files for index 3 below.
		waitFor("the avatars", () -> grid.getChildCount() == avatars.length);
		assertEquals(avatars[1], picker.mAdapter.getmCurAvatar().getmPicName());

		// Clicking the image inside cell 3 selects that avatar. The completion button then sets
		// the result and finishes the picker.
		grid.getChildAt(3).findViewById(R.id.id_item_image).performClick();
		picker.findViewById(R.id.id_complete).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(101, shadowOf(picker).getResultCode());
		String chosen = shadowOf(picker).getResultIntent().getStringExtra("new_head_avatar_file");
		assertEquals(avatars[3], chosen);
		// the picker lists the folder the avatars load from (CharHelper.AvatarUrl: assets://image/)
		assertTrue(Arrays.asList(avatars).contains(chosen));
	}
}
