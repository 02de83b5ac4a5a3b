package com.velsavio.nativeJNI;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Base of the game activity. The game activity sets the options below before super.onCreate; the
 * engine reads them and calls the hooks (notifications, custom events, billing SKUs, analytics id,
 * upsell). A notification's payload in the launch intent is handed to the game.
 */
public abstract class InAppActivity extends cocojava {
	public String base64EncodedPublicKey;
	public boolean mHAS_RETINA;
	public boolean mUSE_C2DM;
	public boolean mSPINNING_ANIMATION;
	public int mSPINNING_ANIMATION_H;
	public boolean mUSE_FACEBOOK;
	public boolean mUSE_ADS;
	public boolean mSHOW_KEYBOARD_INPUT;
	public boolean mKEYBOARD_FULLSCREEN;
	public boolean mKEYBOARD_INPUT_HIDE;
	public boolean mUSE_NEWLINE_AS_ACTION_DONE;
	public boolean mSTORE_PENDING_PURCHASES_SIGNATURE;
	public String mGCMToken;
	public boolean mMinimumResolutionSD;
	/** Kind of the last big ad the game showed; 0 for none. */
	public int mLastBigAdType;
	/** Work to run once after onCreate, when mUpdateRunableCall is set. */
	public Runnable mUpdateRunable;
	public boolean mUpdateRunableCall;

	protected abstract void cancelCustomNotification(int notificationId);

	protected abstract void createCustomNotification(int notificationId, String title, String text, int seconds, String userDict);

	protected abstract String getAnalyticsID();

	protected abstract String[] getInAppSkus();

	public abstract void logCustomEvent(String eventName, String data);

	protected abstract void showVelsavioViewInternal();

	protected abstract void showUpSellDialogInternal();

	public static native void nativeShowUpSell(int adType);

	/** The installed version name, "" if unknown. */
	public String getAppVersionNumber() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handOnPayload(getIntent());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// the game activity sets mUpdateRunable after super.onCreate, so it is run here
		if (mUpdateRunableCall) {
			mUpdateRunableCall = false;
			mUpdateRunable.run();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handOnPayload(intent);
	}

	// Local notifications carry their payload under "user_dict", push notifications under "pushPayload".
	private void handOnPayload(Intent intent) {
		String payload = intent.getStringExtra("user_dict");
		if (payload == null) {
			payload = intent.getStringExtra("pushPayload");
		}
		if (payload != null) {
			broadcastPushNotification(payload);
		}
	}
}
