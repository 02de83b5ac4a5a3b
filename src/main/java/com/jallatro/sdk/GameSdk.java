/*
 * Keeps the values passed to init in a lazily created singleton and forwards them. init points the
 * game-server client at the SDK's server URL and starts the channel SDK. trackEvent sends an
 * action log tagged with the app's version code. init must run before trackEvent, which reads the
 * stored activity.
 */
package com.jallatro.sdk;

import android.app.Activity;
import android.util.Log;

import com.ixtato.GameClient;
import com.ixtato.util.ClientUtil;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.talletra.sdk.ChannelGameSdk;

/**
 * The maker's SDK facade the game activity starts: it keeps what init is given (the activity, the
 * game id, the publishing channel and the app channel), starts the game-server client for the game
 * and records the events the game tracks on the game server.
 */
public class GameSdk {
	private static GameSdk instance;

	public Activity activity;
	public int gameId;
	public String channelId;
	public String appChannelId;

	/**
	 * Synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized GameSdk getInstance() {
		if (instance == null) {
			instance = new GameSdk();
		}
		return instance;
	}

	public void init(Activity activity, int gameId, String channelId, String appChannelId) {
		Log.i("GameSdk", "init game " + gameId + " channel " + channelId + " app channel " + appChannelId);
		this.activity = activity;
		this.gameId = gameId;
		this.channelId = channelId;
		this.appChannelId = appChannelId;
		GameClient.getInstance().init(UrlHelper.GetServerUrl(), activity);
		// the channel SDK is started here
		ChannelGameSdk.getInstance().onMainActivityCreate(activity);
	}

	public static void trackEvent(String event, String data) {
		Log.i("GameSdk", "trackEvent " + event + " " + data);
		// The version code becomes a string by concatenation with ""; the activity it is read from
		// is the one init stored.
		GameClient.getInstance().logAction(event, ClientUtil.getVserionCode(getInstance().activity) + "", data);
	}
}
