package com.jallatro.dinopets;

import android.content.Intent;

/**
 * Leaves the splash: opens DinoPetsActivity and ends the splash. A splash that is already finishing
 * (left by the user, or by an earlier run) opens nothing.
 */
class SplashDelayRunnable implements Runnable {
	private final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.startActivity(new Intent(activity, DinoPetsActivity.class));
		activity.finish();
	}
}
