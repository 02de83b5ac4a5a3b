/*
 * Runnable that moves from the splash to the main activity when it is run.
 */
package com.jallatro.dinopets;

import android.content.Intent;

/**
 * Leaves the splash: opens DinoPetsActivity and ends the splash.
 */
class SplashDelayRunnable implements Runnable {
	private final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, DinoPetsActivity.class));
		// finish after starting, so that Back from DinoPetsActivity does not return to the splash.
		activity.finish();
	}
}
