/*
 * Forwards analytics calls to a registered listener or, when none is set, to a MixpanelAPI
 * instance, with each library call posted to the activity's UI thread. setup must run first to
 * store the activity and listener. initializeWithAPIToken then creates the API instance inside a
 * posted runnable, so calls made before that runnable runs are silently skipped. String JSON
 * arguments are parsed by convertToJSON before dispatch.
 */
package com.velsavio.Mixpanel;

import android.app.Activity;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class Mixpanel
{
	private static String	MIXPANEL_TAG	= "Mixpanel";
	/**
	 * Public and true by default; debugLog reads it on every call, so it can be switched at
	 * runtime.
	 */
	public static boolean	DEBUG			= true;

	/**
	 * Stays null until the runnable posted by initializeWithAPIToken runs; every forwarding method
	 * except initialization tests it before posting work.
	 */
	static MixpanelAPI	mMixpanelAPI	= null;
	/**
	 * While non-null, it receives every call and the library path is never taken.
	 */
	private static MixpanelListener mListener = null;
	
	/**
	 * Set only by setup; the library paths need it for runOnUiThread, and initialization and
	 * setFlushInterval also pass it as the context.
	 */
	static Activity 	mActivity		= null;

	public static void clearSuperProperties()
	{
		debugLog("clearSuperProperties");
		if(mListener != null)
		{
			mListener.onMixpanelClearSuperProperties();
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.clearSuperProperties();
        		}
        	});
		}
	}
	
	/**
	 * Returns null for text that is not valid JSON, after printing the stack trace, and that null
	 * is forwarded as is. For example, "{\"a\":1}" yields an object with one key, while "abc"
	 * yields null.
	 */
	private static JSONObject convertToJSON(String json)
	{
		JSONObject obj = null;
		try
		{
			obj = new JSONObject(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return obj;
	}

	static void debugLog(String str)
	{
		if (DEBUG)
		{
			Log.d(MIXPANEL_TAG, str);
		}
	}

	public static void flush()
	{
		debugLog("flush");
		if(mListener != null)
		{
			mListener.onMixpanelFlush();
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.flush();
        		}
        	});
		}
	}

	public static void identify(final String distinctId)
	{
		debugLog("identify");
		if(mListener != null)
		{
			mListener.onMixpanelIdentify(distinctId);
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.identify(distinctId);
        		}
        	});
		}
	}

	public static void initializeWithAPIToken(final String apiToken)
	{
		debugLog("initializeWithAPIToken");
		if(mListener != null)
		{
			mListener.onMixpanelInitializeWithAPIToken(apiToken);
		} 
		else if (mActivity != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			// Initialize the library with the given
        			// Mixpanel project token and a reference
        			// to the activity.
        			mMixpanelAPI = MixpanelAPI.getInstance(mActivity, apiToken);
        		}
        	});
		}
	}

	public static void peopleIdentify(final String distinctId)
	{
		debugLog("peopleIdentify");
		if(mListener != null)
		{
			mListener.onMixpanelPeopleIdentify(distinctId);
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.getPeople().identify(distinctId);
        		}
        	});
		}
	}

	public static void peopleSet(String json)
	{
		debugLog("peopleSet");
		// Parsed before the branch so the listener and the runnable get the same object; it is
		// final so the anonymous runnable can capture it.
		final JSONObject obj = convertToJSON(json);
		if(mListener != null)
		{
			mListener.onMixpanelPeopleSet(obj);
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.getPeople().set(obj);
        		}
        	});
		}
	}
	
	public static void peopleSetPushRegistrationId(final String token)
	{
		// The token text itself is written to the log whenever DEBUG is on.
		debugLog("peopleSetPushRegistrationId token:" + token);
		if(mListener != null)
		{
			mListener.onMixpanelPeopleSetPushRegistrationId(token);
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.getPeople().setPushRegistrationId(token);
        		}
        	});
		}
	}

	public static void peopleTrackCharge(final double charge, String json)
	{
		debugLog("peopleTrackCharge");
		final JSONObject obj = convertToJSON(json);

		if(mListener != null)
		{
			mListener.onMixpanelPeopleTrackCharge(charge, obj);
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.getPeople().trackCharge(charge, obj);
        		}
        	});
		}
	}

	public static void registerSuperProperties(String json)
	{
		debugLog("registerSuperProperties");
		final JSONObject obj = convertToJSON(json);
		if(mListener != null)
		{
			mListener.onMixpanelRegisterSuperProperties(obj);
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.registerSuperProperties(obj);
        		}
        	});
		}
	}

	public static void setFlushInterval(final int interval)
	{
		debugLog("flushInterval");
		if(mListener != null)
		{
			// The activity is passed along because the library's flush-interval setter is static
			// and needs a context.
			mListener.onMixpanelSetFlushInterval(mActivity, interval);
		} 
		else if (mMixpanelAPI != null)
		{
			// Although the call below is static, it is still guarded by mMixpanelAPI, so nothing
			// happens before initialization completes.
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			MixpanelAPI.setFlushInterval(mActivity, interval);
        		}
        	});
		}
	}
	
	/**
	 * Must be called before any other method; passing a null listener selects the library path,
	 * which then depends on the stored activity.
	 */
	public static void setup(Activity activity, MixpanelListener listener)
	{
		mActivity = activity;
		mListener = listener;
	}

	public static void track(final String eventName, String json)
	{
		debugLog("track");
		final JSONObject obj = convertToJSON(json);
		if(mListener != null)
		{
			mListener.onMixpanelTrack(eventName, obj);
		} 
		else if (mMixpanelAPI != null)
		{
			mActivity.runOnUiThread(new Runnable() {
        		public void run()
        		{
        			mMixpanelAPI.track(eventName, obj);
        		}
        	});
		}
	}
}
