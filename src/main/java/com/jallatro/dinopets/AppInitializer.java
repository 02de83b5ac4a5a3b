/*
 * Keeps one process-wide holder for the application context, so code with no activity can reach it
 * through getInstance().getContext().
 */
package com.jallatro.dinopets;

import android.content.Context;

/**
 * Process-wide setup, run by WoApplication before the engine library is loaded. It keeps the
 * application context for the code that runs with no activity (services, receivers, static helpers).
 */
public class AppInitializer {
	private static AppInitializer instance;
	private Context context;

	/**
	 * synchronized so that two threads making their first call at once still share one instance.
	 */
	public static synchronized AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void init(Context context) {
		// Until init runs, getContext returns null; a later call replaces the stored context.
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
