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

		activity.createCustomNotification(7, "Feed time", "Your dino is hungry", 60, "{\"pet\":1}");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(System.currentTimeMillis() + 60000, alarm.getTriggerAtMs(), 1000);
		new BootReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
		Notification posted = shadowOf(notifications).getNotification(7);
		assertEquals("Feed time", shadowOf(posted).getContentTitle().toString());
		assertEquals("Your dino is hungry", shadowOf(posted).getContentText().toString());

		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(DinoPetsActivity.class.getName(), tap.getComponent().getClassName());
		GLViewRecorder glView = new GLViewRecorder(activity);
		activity.mGLView = glView;
		controller.newIntent(tap);
		assertEquals(1, glView.events.size());

		activity.cancelCustomNotification(7);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertNull(shadowOf(notifications).getNotification(7));
	}

	@Test
	public void pushIsPostedWhilePausedReachesTheGameInFrontAndItsTokenIsStored() {
		ActivityController<DinoPetsActivity> controller = Robolectric.buildActivity(DinoPetsActivity.class).setup().pause();
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent push = new Intent().putExtra("velsavio", "{\"title\":\"Sale\",\"message\":\"Coins -50%\",\"user_dict\":\"{\\\"offer\\\":2}\"}");
		service.onMessage(service, push);
		Notification posted = shadowOf(notifications).getNotification(37820);
		assertEquals("Sale", shadowOf(posted).getContentTitle().toString());
		assertEquals("Coins -50%", shadowOf(posted).getContentText().toString());
		assertEquals("{\"offer\":2}", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("pushPayload"));

		service.onMessage(service, new Intent().putExtra("mp_message", "Come back"));
		assertEquals("Come back", shadowOf(shadowOf(notifications).getNotification(37820)).getContentTitle().toString());

		notifications.cancelAll();
		controller.resume();
		GLViewRecorder glView = new GLViewRecorder(controller.get());
		controller.get().mGLView = glView;
		service.onMessage(service, push);
		assertEquals(1, glView.events.size());
		assertNull(shadowOf(notifications).getNotification(37820));

		service.onRegistered(service, "token-1");
		assertEquals("token-1", cocojava.SharedPreferences_getString("PushNotification_token"));
	}
}
