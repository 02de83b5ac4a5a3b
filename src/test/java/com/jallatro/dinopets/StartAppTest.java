/*
 * Walks the launch chain one activity at a time. Each started intent is built and set up, its
 * views are printed, and any consent dialog and permission request are answered. Then two seconds
 * of looper time pass before the next started intent is taken. The walk ends when an activity
 * starts nothing more, and that last activity must be the game's.
 */
package com.jallatro.dinopets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start in Robolectric, as Android would run it (the README's start command runs this
 * class alone): the manifest's application (WoApplication) is built, its launcher activity (the
 * channel's splash) is started, and each activity it goes on to is started in turn, 2 s after the
 * one before, as a first-time user goes: the consent screen (agree, permissions granted), the
 * channel splash, the game's splash, the game; every activity reached is printed with its views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void startReachesTheGameActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		// Null when the manifest has no launcher activity, and then the final assertion fails on a
		// null activity.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (intent != null) {
			// The class is loaded from the intent's component name and the intent is passed on, so
			// the activity sees its extras.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("activity: " + activity.getClass().getName());
			print(activity.findViewById(android.R.id.content), "  ");
			agreeAndGrant(app, activity);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// Intents started by any of the activities are read from the application's shadow. If
			// none is started within the two seconds, the loop ends.
			intent = shadowOf(app).getNextStartedActivity();
		}
		assertTrue(activity instanceof DinoPetsActivity);
	}

	/** As a first-time user: taps agree on a consent dialog that shows, and grants the permissions asked. */
	private static void agreeAndGrant(Application app, Activity activity) {
		// The newest alert dialog may be left over from an earlier activity, so it counts only
		// while it is still showing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			Button agree = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			System.out.println("  dialog \"" + shadowOf(dialog).getTitle() + "\": taps \"" + agree.getText() + "\"");
			agree.performClick();
			// Runs what the tap posted before permissions are looked at.
			shadowOf(Looper.getMainLooper()).idle();
		}
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		if (asked != null) {
			System.out.println("  grants " + String.join(", ", asked.requestedPermissions));
			// Taken off the queue, or the loop would next try to build the system screen's
			// activity.
			shadowOf(app).getNextStartedActivity(); // the system's permission screen, answered here
			shadowOf(app).grantPermissions(asked.requestedPermissions);
			int[] results = new int[asked.requestedPermissions.length];
			Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
			// No system answers the request under Robolectric, so the activity's callback is
			// called directly with every permission granted.
			activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
		}
	}

	private static void print(View view, String indent) {
		// A view without an id prints no id; any other prints its resource entry name.
		String id = view.getId() == View.NO_ID ? "" : " id/" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		Class<?> type = view.getClass();
		// An anonymous class has an empty simple name, so the nearest named superclass is printed.
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		System.out.println(indent + type.getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
