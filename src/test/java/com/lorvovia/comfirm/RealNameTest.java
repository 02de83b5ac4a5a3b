/*
 * Drives the real-name confirmation page the way a game would, by starting it for a result from a
 * plain host activity. The test checks that the confirm button follows the format of the id field
 * and that bad names are refused with toasts. It then checks that an accepted pair finishes the
 * page with the id as its result, and that the explanation link opens its own titled page. Every
 * test runs between SdkTestSupport.start and stop.
 */
package com.lorvovia.comfirm;

import static com.lorvovia.SdkTestSupport.launch;
import static com.lorvovia.SdkTestSupport.login;
import static com.lorvovia.SdkTestSupport.open;
import static com.lorvovia.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/** The real-name confirmation the game starts for a result. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.start();
	}

	@After
	public void tearDown() {
		SdkTestSupport.stop();
	}

	@Test
	public void nameAndIdAcceptedByTheServerAreReturnedAndBadFieldsRefused() throws Exception {
		// A logged-in user and an open home screen come first, before the confirmation page is
		// started.
		assertTrue(login("me", "0"));
		Activity host = Robolectric.setupActivity(Activity.class);
		launch(HomeNewActivity.class, open(host));
		host.startActivityForResult(new Intent(host, Auto_realNameComfirmActvity.class), 9);
		// The page is built from the intent that the shadow recorded as started for result, so its
		// setResult can be read back through shadowOf(page).
		Auto_realNameComfirmActvity page = launch(Auto_realNameComfirmActvity.class,
				shadowOf(host).getNextStartedActivityForResult().intent);
		EditText name = page.findViewById(R.id.auto_id_real_name);
		EditText id = page.findViewById(R.id.auto_id_id_card);
		Button confirm = page.findViewById(R.id.id_real_name_confirm_btn);

		// the id card number must be 15 digits or 17 and a digit or X
		assertTrue(!confirm.isEnabled());
		// Seventeen digits alone leave the button disabled. The trailing X on the next line makes
		// eighteen characters and enables it.
		id.setText("11010519491231002");
		assertTrue(!confirm.isEnabled());
		id.setText("11010519491231002X");
		assertTrue(confirm.isEnabled());
		// The name is still empty here, so the click is refused with the first toast. A name in
		// Latin letters then gets the second, different toast.
		confirm.performClick();
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		name.setText("Li Lei");
		confirm.performClick();
		assertEquals("请输入真实姓名！", ShadowToast.getTextOfLatestToast());

		// the server (mid 1055) accepts: the id goes back to the game
		name.setText("李雷");
		confirm.performClick();
		// The server's answer arrives later, so the test polls until the page finishes instead of
		// asserting straight away.
		waitFor("the answer", page::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("11010519491231002X", shadowOf(page).getResultIntent().getStringExtra("return"));

		// the explanation page
		page.findViewById(R.id.id_real_name_confirm_discripcation).performClick();
		// launch builds the description screen from the intent the page started when its link was
		// clicked.
		Activity desc = launch(Auto_realNameComfirmDescActivity.class, shadowOf(page).getNextStartedActivity());
		assertEquals("实名认证说明", ((TextView) desc.findViewById(R.id.auto_title_bar_title)).getText().toString());
	}
}
