package com.lorvovia.sdk.helper;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

/**
 * The SDK's open screens, in the order they were created. Its application is the one the first
 * screen belongs to, null until a screen has been added.
 */
public class ActivityStackHelper {

	private static ActivityStackHelper instance = new ActivityStackHelper();

	private final Stack<Activity> activities = new Stack<Activity>();

	private Application application;

	public static ActivityStackHelper getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		if (application == null) {
			application = activity.getApplication();
		}
		activities.push(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	public Application getApplication() {
		return application;
	}
}
