/*
 * Schedules, fires and cancels local notifications keyed by an integer id. scheduleNotification
 * saves the title and text in a preferences file named after the id. It then sets an RTC_WAKEUP
 * alarm whose broadcast intent carries the id and an optional user_dict string back to this
 * receiver. When the alarm fires, onReceive reads the saved text, falling back to fixed defaults,
 * and posts a notification whose tap opens launchActivity with the user_dict extra.
 * cancelNotification rebuilds a matching PendingIntent (same receiver class, same request code) to
 * drop the alarm, and removes any shown notification with that id.
 */
package com.jallatro.dinopets;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
	/**
	 * Activity class opened when a notification is tapped; while null, onReceive sets it to
	 * DinoPetsActivity on first use, and that value stays for later alarms.
	 */
	public static Class launchActivity = null;

	private static String preferenceIdKey = "Minipets.Preference.Id";
	/**
	 * Keys for the title and text saved in each id's preferences file; notificationIdKey names the
	 * intent extra that carries the id.
	 */
	private static String notificationTitleKey = "Minipets.Notification.Title";
	private static String notificationTextKey = "Minipets.Notification.Text";
	private static String notificationIdKey = "Minipets.Notification.Id";
	
	/**
	 * Cancels the scheduled alarm and the shown notification for the given id.
	 */
	protected static void cancelNotification(final Context context, final int notificationId)
	{
		Log.i("NOTIFICATION", String.format("cancel id: %d", notificationId));

		// For AlarmManager to cancel the alarm, this intent must match the one
		// scheduleNotification built: same component and same request code. Intent matching
		// ignores extras, so the request code notificationId is what tells alarms apart.
		Intent intent = new Intent(context, BootReceiver.class);
		intent.putExtra(notificationIdKey, notificationId);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT));
		
		// cancel active notifications
		NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Same id that onReceive passes to notify, so an already shown notification for this alarm
		// is removed too.
		notifManager.cancel(notificationId);
	}
	
	public static void scheduleNotification(final Context context, final int notificationId, final String title, final String text, final int delayInSeconds, final String userDict)
	{
		Log.i("NOTIFICATION", String.format("id: %d title: %s text:%s", notificationId, title, text));
		Log.i("NOTIFICATION", String.format("current time: %d", System.currentTimeMillis()));
		Log.i("NOTIFICATION", String.format("seconds: %d", delayInSeconds));
		// Trigger time is now plus the delay in milliseconds, e.g. a delay of 60 gives now + 60000
		// ms. The 1000L keeps the product a long, so a delay such as 3,000,000 s (3e9 ms) does not
		// overflow int.
		Log.i("NOTIFICATION", String.format("current time: %d", System.currentTimeMillis() + 1000L * delayInSeconds));

		// some data back to tap the notification
		SharedPreferences prefs = context.getSharedPreferences(String.format("%d", notificationId), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(notificationTitleKey, title);
		editor.putString(notificationTextKey, text);
		editor.commit();
		
		// schedule the alarm
		Intent intent = new Intent(context, BootReceiver.class);
		intent.putExtra(notificationIdKey, notificationId);
		intent.putExtra("user_dict", userDict);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// FLAG_CANCEL_CURRENT replaces any pending alarm with the same id, so each id has at most
		// one alarm.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000L * delayInSeconds, PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT));
		
		Log.i("NOTIFICATION", "scheduled succesfully");
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			Log.i("NOTIFICATION", "onreceive notification");

			// get information back from the scheduled intent
			int notificationId = intent.getIntExtra(notificationIdKey, 0);
			
			String userDict = null;
			// get payload data if it exists
			if (intent.getExtras().containsKey("user_dict")) {
				userDict = intent.getExtras().getString("user_dict");
			}
	    	
			SharedPreferences prefs = context.getSharedPreferences(String.format("%d", notificationId), Context.MODE_PRIVATE);
	    	// These defaults apply when the id's preferences file holds no saved title or text.
	    	String title = prefs.getString(notificationTitleKey, "Visit Shelter");
	    	String message = prefs.getString(notificationTextKey, "The animals in Dino Pets miss you. Pay them a visit!");
	    	

			// configure intent to trigger when the notification is tapped
			if (launchActivity == null) {
				launchActivity = DinoPetsActivity.class;
			}

	    	Intent notificationIntent = new Intent(context, launchActivity);
			notificationIntent.setAction(Intent.ACTION_MAIN);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// With the launcher action and category, SINGLE_TOP plus CLEAR_TOP brings an existing
			// instance of the activity to the front instead of stacking a new copy.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// if notification payload data includes user dictionary include it in the extras
			if (userDict != null) {
				notificationIntent.putExtra("user_dict", userDict);
			}

	    	// Looks up the drawable named "icon" by name at run time; getIdentifier returns 0 when
	    	// no such resource exists.
	    	int iconResource = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());

			Notification notif = new Notification(iconResource, title, System.currentTimeMillis());
			notif.defaults |= Notification.DEFAULT_LIGHTS;
			// AUTO_CANCEL makes the notification disappear once tapped.
			notif.flags |= Notification.FLAG_AUTO_CANCEL;

			// Request code notificationId gives each id its own PendingIntent, and
			// FLAG_UPDATE_CURRENT replaces the extras of an existing one, so the latest user_dict
			// is delivered.
			notif.setLatestEventInfo(context, title, message, PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

    		NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notifManager.notify(notificationId, notif);
		} catch (Exception e) {
			// Any failure while building or posting the notification is logged and swallowed, so a
			// bad alarm never escapes onReceive.
			Log.d("BootReceiver", "An alarm was received but there was an error");
			e.printStackTrace();
		}


	}
}
