/*
 * Robolectric test of the about dialog over a plain activity. It checks the version and contact
 * lines, checks that the privacy button opens a showing UserPrivacyInfoView that carries the same
 * address, and checks that the cancel button closes the about dialog.
 */
package dinosaur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jallatro.dinopets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserAboutViewTest {

	@Test
	public void aboutShowsVersionAndMailOpensPrivacyAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserAboutView about = new UserAboutView(activity);
		about.show();
		assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.mry_version)).getText().toString());
		assertEquals("客服邮箱：support@mail.example", ((TextView) about.findViewById(R.id.mry_qq)).getText().toString());

		about.findViewById(R.id.btn_ys).performClick();
		// Runs the work queued by the click before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog privacy = ShadowDialog.getLatestDialog();
		assertTrue(privacy instanceof UserPrivacyInfoView);
		assertTrue(privacy.isShowing());
		assertTrue(((TextView) privacy.findViewById(R.id.privacy_text)).getText().toString().contains("support@mail.example"));

		// Only the about dialog is checked as closed; the privacy dialog's state is not asserted.
		about.findViewById(R.id.btn_user_cannel).performClick();
		assertFalse(about.isShowing());
	}
}
