/*
 * After the channel base class's own setup, initializes AppInitializer with the application
 * context, then loads the native library named megjb.
 */
package com.jallatro.dinopets;

import com.talletra.sdk.ChannelAppliaction;

/**
 * application入口
 * 
 */
public class WoApplication extends ChannelAppliaction {
	
	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(getApplicationContext());
		System.loadLibrary("megjb");
	}
}
