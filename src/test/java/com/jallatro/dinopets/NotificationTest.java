/*
 * Checks DinoPetsActivity's local notifications from scheduling through tap to cancel. It also
 * checks the push service's path: a notification while the game is paused, delivery to the game
 * while it is in front, and storage of the push token. Alarms are fired by hand by passing their
 * saved intent to BootReceiver. The GL view is replaced by a recorder to count what reaches the
 * game.
 */
package com.jallatro.dinopets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Test
	public void localNotificationIsScheduledPostedOpensTheGameWithItsPayloadAndIsCancelled() {
		ActivityController<DinoPetsActivity> controller = Robolectric.buildActivity(DinoPetsActivity.class).setup();
		DinoPetsActivity activity = controller.get();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

		// 30 days in seconds, 2,592,000.
		int thirtyDays = 30 * 24 * 3600;
		activity.createCustomNotification(7, "Feed time", "Your dino is hungry", thirtyDays, "{\"pet\":1}");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// In milliseconds this is 2,592,000,000, past the int maximum of 2,147,483,647, so the
		// product is taken as a long. A second of leeway covers the time spent.
		assertEquals(System.currentTimeMillis() + thirtyDays * 1000L, alarm.getTriggerAtMs(), 1000);
		// Delivers the alarm's intent as the alarm would, which posts notification 7.
		new BootReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
		Notification posted = shadowOf(notifications).getNotification(7);
		assertEquals("Feed time", shadowOf(posted).getContentTitle().toString());
		assertEquals("Your dino is hungry", shadowOf(posted).getContentText().toString());

		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(DinoPetsActivity.class.getName(), tap.getComponent().getClassName());
		GLViewRecorder glView = new GLViewRecorder(activity);
		activity.mGLView = glView;
		// The tap's intent brings the payload to the game as one queued event.
		controller.newIntent(tap);
		assertEquals(1, glView.events.size());

		// Cancelling removes both the pending alarm and the posted notification.
		activity.cancelCustomNotification(7);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertNull(shadowOf(notifications).getNotification(7));
	}

	@Test
	public void eachLocalNotificationOpensWithItsOwnPayload() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two ids, each with its own payload. If their pending intents were merged, both taps
		// would carry the same payload.
		BootReceiver.scheduleNotification(app, 1, "t", "m", 10, "payload 1");
		BootReceiver.scheduleNotification(app, 2, "t", "m", 20, "payload 2");
		// Fires every scheduled alarm, so both notifications are posted.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			new BootReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		}
		for (int id = 1; id <= 2; id++) {
			Intent tap = shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
			assertEquals("payload " + id, tap.getStringExtra("user_dict"));
		}
	}

	@Test
	public void pushIsPostedWhilePausedReachesTheGameInFrontAndItsTokenIsStored() {
		// The activity is paused, so a push is shown as a notification rather than handed to the
		// game.
		ActivityController<DinoPetsActivity> controller = Robolectric.buildActivity(DinoPetsActivity.class).setup().pause();
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

		// user_dict inside the push is itself JSON text, and it comes out as the tap intent's
		// pushPayload extra.
		Intent push = new Intent().putExtra("velsavio", "{\"title\":\"Sale\",\"message\":\"Coins -50%\",\"user_dict\":\"{\\\"offer\\\":2}\"}");
		service.onMessage(service, push);
		Notification posted = shadowOf(notifications).getNotification(37820);
		assertEquals("Sale", shadowOf(posted).getContentTitle().toString());
		assertEquals("Coins -50%", shadowOf(posted).getContentText().toString());
		assertEquals("{\"offer\":2}", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("pushPayload"));

		// A push with only mp_message uses it as the title and replaces the notification under the
		// same id.
		service.onMessage(service, new Intent().putExtra("mp_message", "Come back"));
		assertEquals("Come back", shadowOf(shadowOf(notifications).getNotification(37820)).getContentTitle().toString());

		// Cleared so that the check after resume sees only what that push posts.
		notifications.cancelAll();
		controller.resume();
		GLViewRecorder glView = new GLViewRecorder(controller.get());
		controller.get().mGLView = glView;
		service.onMessage(service, push);
		// With the activity in front, the push goes to the game as one event and posts nothing.
		assertEquals(1, glView.events.size());
		assertNull(shadowOf(notifications).getNotification(37820));

		service.onRegistered(service, "token-1");
		assertEquals("token-1", cocojava.SharedPreferences_getString("PushNotification_token"));
	}
}
