/*
 * Runnable that calls into the engine to show the upsell.
 */
package com.jallatro.dinopets;

import com.velsavio.nativeJNI.InAppActivity;

/**
 * Asks the game to show its upsell for the last big ad type; queued on the GL view so that it runs
 * in step with the renderer.
 */
class UpSellRunnable implements Runnable {
	private final DinoPetsActivity activity;

	UpSellRunnable(DinoPetsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The ad type is read when run executes, not when the runnable is made, so the value at
		// run time is the one sent.
		InAppActivity.nativeShowUpSell(activity.mLastBigAdType);
	}
}
