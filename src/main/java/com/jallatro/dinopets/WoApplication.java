package com.jallatro.dinopets;

import android.app.Application;

/**
 * application入口
 * 
 */
public class WoApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(getApplicationContext());
		// Loaded once per process, after AppInitializer has been set up with the application
		// context.
		System.loadLibrary("megjb");
	}
}
