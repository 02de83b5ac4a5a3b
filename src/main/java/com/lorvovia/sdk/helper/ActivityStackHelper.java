/*
 * Keeps one process-wide list of the SDK's activities, oldest first, guarded by this object's
 * monitor. The "previous" activity is the element just before a given one. Its root view is hidden
 * when a new screen covers it and shown again on exit. release takes a snapshot and clears the
 * list under the lock, then finishes the activities outside the lock.
 */
package com.lorvovia.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.lorvovia.sdk.activity.ActionbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own activities, oldest first. Each registers in onCreate and leaves in onDestroy. A
 * screen opened over another hides the one below it (hidePreActivityView), and closing it shows
 * that one again (exit); release closes them all.
 */
public class ActivityStackHelper {

	private static ActivityStackHelper instance = null;

	private final List<Activity> stack = new ArrayList<Activity>();
	private Application application;

	private ActivityStackHelper() {
	}

	public static synchronized ActivityStackHelper getInstance() {
		if (instance == null) {
			instance = new ActivityStackHelper();
		}
		return instance;
	}

	/** The application of the first activity added; null before that. */
	public Application getApplication() {
		return application;
	}

	public synchronized void add(Activity activity) {
		if (application == null) {
			application = activity.getApplication();
		}
		// Removing first keeps one entry per activity, so re-adding moves it to the top: [A, B]
		// plus add(A) gives [B, A].
		stack.remove(activity);
		stack.add(activity);
	}

	public synchronized void remove(Activity activity) {
		stack.remove(activity);
	}

	/**
	 * Shows the activity below this one again and finishes this one. False when this one has
	 * no activity below it in the stack; the caller then finishes it itself.
	 */
	public synchronized boolean exit(Activity activity) {
		Activity pre = getPreActivity(activity);
		if (pre == null) {
			return false;
		}
		// The screen below is made visible before this one finishes, so it is drawn again as this
		// one closes.
		getRootView(pre).setVisibility(View.VISIBLE);
		activity.finish();
		return true;
	}

	/** Hides the activity below this one, which the new one covers. */
	public synchronized void hidePreActivityView(Activity activity) {
		Activity pre = getPreActivity(activity);
		if (pre != null) {
			getRootView(pre).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Finishes every activity in the stack, newest first, and empties it. With noAnimation the
	 * screens close at once, without the close transition.
	 */
	public void release(boolean noAnimation) {
		List<Activity> activities;
		synchronized (this) {
			// Finishing an activity leads to its onDestroy calling remove. Working on a copy of an
			// already cleared list keeps those calls from changing the list being looped over.
			activities = new ArrayList<Activity>(stack);
			stack.clear();
		}
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			// Activities already closing are skipped, so finish and the transition override are
			// not applied twice.
			if (!activity.isFinishing()) {
				activity.finish();
				if (noAnimation) {
					// Calling overridePendingTransition(0, 0) right after finish replaces the
					// close animation with none.
					activity.overridePendingTransition(0, 0);
				}
			}
		}
	}

	private Activity getPreActivity(Activity activity) {
		int index = stack.indexOf(activity);
		// The bottom activity (index 0) and one not in the list (index -1) both get null.
		return index > 0 ? stack.get(index - 1) : null;
	}

	private static View getRootView(Activity activity) {
		// ActionbarBaseActivity supplies its own root view. Any other activity falls back to its
		// window's decor view.
		if (activity instanceof ActionbarBaseActivity) {
			return ((ActionbarBaseActivity) activity).getRootView();
		}
		return activity.getWindow().getDecorView();
	}
}
