package com.velsavio.nativeJNI;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.jallatro.dinopets.AppInitializer;

/**
 * Bridge between Android and the native game engine (libmegjb): the activity that shows the
 * engine's GL view, knows whether the game is in front, keeps the game's settings and hands push
 * payloads to the game.
 */
public class cocojava extends Activity {
	/** The running game activity; null while there is none. */
	public static Context mContext = null;
	/** True while the game activity is paused. */
	public static boolean isPaused = false;

	/** The engine's view. With no renderer set it has no GL thread, so its events run on the UI thread. */
	public GLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mGLView = new GLSurfaceView(this) {
			@Override
			public void queueEvent(Runnable r) {
				runOnUiThread(r);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		};
		setContentView(mGLView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mContext == this) {
			mContext = null;
		}
	}

	// The settings live in the app's default preferences, reached through the application context,
	// so they also work from a service or receiver while no activity runs.
	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(AppInitializer.getInstance().getContext());
	}

	public static String SharedPreferences_getString(String key) {
		return preferences().getString(key, "");
	}

	public static void SharedPreferences_setString(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	/** Hands a push or local notification payload (its user dictionary) to the game. */
	public void broadcastPushNotification(final String userDict) {
		mGLView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativePushNotification(userDict);
			}
		});
	}

	private static native void nativePushNotification(String userDict);
}
