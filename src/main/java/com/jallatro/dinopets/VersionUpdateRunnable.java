/*
 * Writes the version string it was built with into shared preferences under APP_VERSION_NUMBER
 * when run, through the activity's static setter, so the write can be queued and run later.
 */
package com.jallatro.dinopets;

/**
 * Runs once after the installed version changed: records the new version under
 * APP_VERSION_NUMBER, so the next start with the same version queues nothing.
 */
class VersionUpdateRunnable implements Runnable {
	private final String newVersion;

	VersionUpdateRunnable(DinoPetsActivity activity, String newVersion) {
		this.newVersion = newVersion;
	}

	@Override
	public void run() {
		DinoPetsActivity.SharedPreferences_setString("APP_VERSION_NUMBER", newVersion);
	}
}
