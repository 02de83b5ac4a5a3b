/*
 * Receives GCM push messages and turns them into a notification or an in-game callback. onMessage
 * takes the title and message from the "velsavio" JSON extra and falls back to "mp_message". When
 * no title is found, the message text becomes the title. If no game context exists or it is
 * paused, a notification with the fixed id 37820 is posted that opens launchActivity with the
 * payload. Otherwise the user_dict string is passed straight to the running cocojava context.
 * onRegistered saves the registration token under "PushNotification_token".
 */
package com.jallatro.dinopets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.velsavio.nativeJNI.cocojava;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
    
    /**
     * Activity opened from a push notification; while null, onMessage sets it to DinoPetsActivity
     * on first use.
     */
    public static Class launchActivity = null;
    
	@Override
    final protected void onError(Context context, String errorId) {
        Log.i("GCMIntentService", "onError: " + errorId);
        // nothing to do here
    }

    @Override
    final protected String[] getSenderIds(Context context) {
        return new String[] { "<senderId_here>" };
    }
    
    @Override
    final protected void onMessage(Context context, Intent intent) {
        Log.i("GCMIntentService", "onMessage: " + intent.getExtras());
        String title = null;
        String message = null;
        try {
            
        	// get values of velsavio custom payload
            if(intent.getExtras().containsKey("velsavio")) {
            	// The "velsavio" extra must be JSON text. If parsing fails, the outer catch skips
            	// the notification entirely.
            	JSONObject j = new JSONObject(intent.getExtras().getString("velsavio"));
            	if(j.has("title")) {
            		title = j.getString("title");
            	}
            	if(j.has("message")) {
            		message = j.getString("message");
            	}
            }
            
            // get values from mixpanel payload if no values are set
            if(message == null) {
            	// When velsavio gave no message, mp_message is used, or an empty string if that is
            	// absent too.
            	if(intent.getExtras().containsKey("mp_message")) {
            		message = intent.getExtras().getString("mp_message");
            	} else {
            		message = "";
            	}
            }
            // Example: a payload with only mp_message "Hi" ends with title "Hi" and message "". A
            // velsavio title with no message instead keeps mp_message as the body.
            if(title == null) {
            	title = message;
            	message = "";
            }
            
            Log.i("GCMIntentService", "Title: " + title);
            Log.i("GCMIntentService", "Message: " + message);
            
            String userDict = null;
            
            try {
		        // The velsavio JSON is parsed a second time to pull user_dict; a failure here is
		        // caught by the inner handler.
		        if(intent.getExtras().containsKey("velsavio")) {
	            	JSONObject j = new JSONObject(intent.getExtras().getString("velsavio"));
	            	if(j.has("user_dict")) {
	            		userDict = j.getString("user_dict");
	            	}
	            }
            
	            // A notification is posted only when no game context exists or it is paused.
	            // Otherwise the payload goes to the running game and no notification appears.
	            if (cocojava.mContext == null || cocojava.isPaused) {
		            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			    	int iconResource = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
					Notification notif = new Notification(iconResource, title, System.currentTimeMillis());
					if (launchActivity == null) {
		  	    		launchActivity = DinoPetsActivity.class;
			    	}

		    		Intent launchIntent = new Intent(this, launchActivity);
		    		// if payload data includes user dictionary include it in the extras
					if (userDict != null) {
						// Here the payload extra is named "pushPayload", unlike the "user_dict"
						// extra that BootReceiver sets on its tap intent.
						launchIntent.putExtra("pushPayload", userDict);
					}
				    Log.i("JAVAINFO", "notification scheduled intent:" + launchIntent + "extras:" + launchIntent.getExtras());
					launchIntent.setAction(Intent.ACTION_MAIN);
					launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		// Every push uses request code 0, so all push notifications share one
		    		// PendingIntent slot for this intent.
		    		notif.setLatestEventInfo(this, title, message, PendingIntent.getActivity(this, 0, launchIntent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
		    		
		    		notif.defaults |= Notification.DEFAULT_LIGHTS;
		    		notif.flags |= Notification.FLAG_AUTO_CANCEL;
					// The fixed id 37820 makes each new push replace the previous push
					// notification instead of stacking.
					notifManager.notify(37820, notif);
	            } else { // App foreground, do not show push notification.
	            	((cocojava)cocojava.mContext).broadcastPushNotification(userDict);
				}
            } catch (JSONException j) {
            	j.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    final protected void onRegistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "onRegistered: " + registrationId);
        cocojava.SharedPreferences_setString("PushNotification_token", registrationId);
    }
    
    @Override
    final protected void onUnregistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "onUnregistered: " + registrationId);
        // nothing to do here
    }
}
