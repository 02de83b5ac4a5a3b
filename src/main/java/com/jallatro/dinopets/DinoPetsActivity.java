/*
 * Main game activity, configuring the InAppActivity base class for this game. onCreate sets
 * base-class fields before calling super.onCreate. It then initializes analytics and channel SDKs,
 * fixes the orientation, queues a version-change task and starts an update check. Local
 * notifications are delegated to BootReceiver, and custom events go to an analytics call. The
 * lifecycle holds a full Wi-Fi lock from onStart to onStop and forwards onPause and onResume to
 * UMGameAgent.
 */
package com.jallatro.dinopets;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.velsavio.Mixpanel.Mixpanel;
import com.velsavio.nativeJNI.InAppActivity;
import com.velsavio.utils.ReceiptValidator;
import com.umeng.analytics.game.UMGameAgent;
import com.jallatro.sdk.GameSdk;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DinoPetsActivity extends InAppActivity {
	// shows the full screen update dialog
	static void showUpdateDialog(DinoPetsActivity activity) {
		// Sizes the dialog to the full display: height and width times 1 equal the display's own
		// size. Click listeners are attached after show and get both the activity and the dialog,
		// so they can close it.
		Dialog dialog = new Dialog(activity, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_update);
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.height = display.getHeight() * 1;
		attributes.width = display.getWidth() * 1;
		dialog.getWindow().setAttributes(attributes);
		dialog.show();
		dialog.findViewById(R.id.updateDialog_btn_ok).setOnClickListener(new UpdateConfirmClickListener(activity, dialog));
		dialog.findViewById(R.id.updateDialog_btn_close).setOnClickListener(new UpdateCloseClickListener(activity, dialog));
	}

	@Override
	protected void cancelCustomNotification(int notificationId) {
		Log.i("DinoPetsActivity", "cancel notification");
		// Both notification hooks only forward to BootReceiver, so ids used here are the same
		// alarm and notification ids it keys on.
		BootReceiver.cancelNotification(this, notificationId);
	}

	@Override
	protected void createCustomNotification(int notificationId, String title, String text, int seconds, String userDict) {
		Log.i("DinoPetsActivity", "create notification");
		BootReceiver.scheduleNotification(this, notificationId, title, text, seconds, userDict);
	}

	@Override
	protected String getAnalyticsID() {
		return "<analyticsId_here>";
	}

	@Override
	protected String[] getInAppSkus() {
		// Twelve product ids handed to the base class, six coin packs and six premium packs.
		return new String[] {
			"coinpack1",
			"coinpack2",
			"coinpack3",
			"coinpack4",
			"coinpack5",
			"coinpack6",
			"premiumpack1",
			"premiumpack2",
			"premiumpack3",
			"premiumpack4",
			"premiumpack5",
			"premiumpack6"
		};
	}
	
	// DUMP FILE TREE FOR DEBUG
	 final void logFileTree(File f)
	 {
		// Walks the tree depth first, logging each directory and file name. A directory named
		// exactly "Documents" is logged but not entered.
		if (f.isDirectory()) {
			Log.i("DinoPetsActivity", f.getName());
			if (f.getName().compareTo("Documents") == 0) {
				return;
			}
			File listFile[] = f.listFiles();
			for (File child : listFile) {
				logFileTree(child);
			}
		}
		else if (f.isFile())
		{
			Log.i("DinoPetsActivity", f.getName());
		}
	}
	 // END OF DUMP FILE TREE 
	 
	@Override
	public void logCustomEvent(String eventName, String data) {
		Log.i("cocojava", String.format("logCustomEvent %s %s", eventName, data));
		try {
			// data must be JSON object text; if parsing fails, the JSONException is printed and
			// the event is not sent.
			JSONObject jsonObject = new JSONObject(data);
			com.apsalar.sdk.c.a(eventName, jsonObject);
			HashMap<String, Object> map = new HashMap<String, Object>();
			Iterator iter = jsonObject.keys();
			while(iter.hasNext()){
			    String key = (String)iter.next();
			    String value = jsonObject.getString(key);
			    map.put(key, value);
			}
			Log.i("cocojava", "logCustomEvent Success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//	set up variables here to override defaults in InAppActivity
		base64EncodedPublicKey = "<publicKey_here>";
		appContext = this;
		mHAS_RETINA = true;
		mUSE_C2DM = true;
		mSPINNING_ANIMATION = true;
		mSPINNING_ANIMATION_H = 3;
		mUSE_FACEBOOK = false;
		mUSE_ADS = false;
		mSHOW_KEYBOARD_INPUT = true;
		mKEYBOARD_FULLSCREEN = false;
		mKEYBOARD_INPUT_HIDE = false;
		mUSE_NEWLINE_AS_ACTION_DONE = false;
		mSTORE_PENDING_PURCHASES_SIGNATURE = true;
		mGCMToken = "<gcmToken_here>";

		super.onCreate(savedInstanceState);
		com.apsalar.sdk.c.a(this, "<apiKey_here>", "<apiSecret_here>");
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Screens under 480 px tall set the minimum-resolution flag, e.g. 320 px gives true and
		// 480 px leaves it unchanged. Nothing here sets it back to false.
		if (dm.heightPixels < 480)
			mMinimumResolutionSD = true;
		
		// Sensor landscape needs API level 9 (GINGERBREAD); older devices keep the orientation
		// from elsewhere.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// When the stored version string differs from the current one, a VersionUpdateRunnable is
		// kept in mUpdateRunable and mUpdateRunableCall is set for the base class to act on.
		String lastVersionCode = SharedPreferences_getString("APP_VERSION_NUMBER");
		String currentVerionNumber = getAppVersionNumber(); 
		if ( !currentVerionNumber.equals(lastVersionCode) )
		{
			mUpdateRunable = new VersionUpdateRunnable(this, currentVerionNumber);
			mUpdateRunableCall = true;
		}
		Mixpanel.setup(this, null);
		
		try{
			Log.i("DinoPets", "initializing chartboost...");
		}
		catch (java.lang.Exception ex)
		{
			Log.i("DinoPets", "Exception init chartboost");
		}

		WoConfig wo_config = new WoConfig();
		// The channel id read through WoConfig goes to GameSdk.init, together with the fixed app
		// number and the channel id from AppUtil.
		String appChannelId = wo_config.getValue("iisnglepqsdgetttl", this);
		
		GameSdk.getInstance().init(this, 1055,
				com.jallatro.dinopets.cmcc.util.AppUtil.getChannelId(this), appChannelId);
		GameSdk.getInstance();
		GameSdk.trackEvent("login_1", "");
		
		// Analytics setup sits in a try with an empty catch, so a failure there does not stop
		// onCreate and the update check below still runs.
		try{
			UMGameAgent.init(this);
			//百度
			String baiduId = com.jallatro.dinopets.cmcc.util.AppUtil.getBaiduId(this);
			com.baidu.mobstat.f.a(baiduId);
			com.baidu.mobstat.f.b(com.jallatro.dinopets.cmcc.util.AppUtil.getChannelId(this));
			com.baidu.mobstat.f.a(1);
		}catch (Exception e) {
		}
		updateManager = new com.jallatro.dinopets.cmcc.util.update.UpdateManager(this);
		// Starts the update check; UpdateCheckListener receives its result with a reference to
		// this activity.
		updateManager.checkUpdate(new UpdateCheckListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the channel SDK's sign-in and payment screens answer here
		com.talletra.sdk.ChannelGameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	public void onStart() { 
		super.onStart();
		ReceiptValidator.setGLView(mGLView);
		// Each onStart creates a new full Wi-Fi lock and stores it in wifiLock, replacing the
		// previous object. The lock is acquired only if not already held.
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL,"EBPWifiLock");
		if(!wifiLock.isHeld()){
			  wifiLock.acquire();
		}
		Log.i("DinoPetsActivity", "WifiLock acquired!"); 
	}

	@Override
	public void onStop() {
		super.onStop();
		// wifiLock stays null until the first onStart, hence the check; only a held lock is
		// released.
		if(wifiLock != null){
			if(wifiLock.isHeld()){
				wifiLock.release();
				Log.i("DinoPetsActivity", "WiFi Lock released!");
			}
		}
	}	

	@Override
	protected void showVelsavioViewInternal() {
		// The upsell is shown only when mLastBigAdType is non-zero.
		if (mLastBigAdType != 0)
			showUpSellDialogInternal();
	}
	
	@Override
	protected void showUpSellDialogInternal() {
		// Queued through queueEvent, so UpSellRunnable runs on the GL view's render thread rather
		// than the UI thread.
		mGLView.queueEvent(new UpSellRunnable(this));
	}
	
	WifiManager.WifiLock wifiLock = null;
	Context appContext;
	com.jallatro.dinopets.cmcc.util.update.UpdateManager updateManager;

	Handler handler=new UpdateHandler(DinoPetsActivity.this); 
}
