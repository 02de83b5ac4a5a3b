package com.jallatro.sdk;

import android.app.Activity;
import android.util.Log;

import com.talletra.sdk.ChannelGameSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's SDK facade the game activity starts: it keeps what init is given (the activity, the
 * game id, the publishing channel and the app channel) and the events the game tracks.
 */
public class GameSdk {
	private static GameSdk instance;

	public Activity activity;
	public int gameId;
	public String channelId;
	public String appChannelId;
	/** Each tracked event as {event, data}, in the order tracked. */
	public static final List<String[]> trackedEvents = new ArrayList<String[]>();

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
		// the game-server client and the channel SDK are started here
		ChannelGameSdk.getInstance().onMainActivityCreate(activity);
	}

	public static void trackEvent(String event, String data) {
		Log.i("GameSdk", "trackEvent " + event + " " + data);
		synchronized (trackedEvents) {
			trackedEvents.add(new String[] { event, data });
		}
		// the event is sent to the game server here
	}
}
