/*
 * Keeps every activity passed to addActivity in one shared list; finishall finishes each one and
 * then empties the list. An activity stays listed until finishall runs, and one added twice is
 * finished twice.
 */
package com.mobile.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that finishall can close the whole app.
 */
public class ExitApplication {
	private static ExitApplication instance = null;
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized ExitApplication getInstance() {
		if (instance == null)
			instance = new ExitApplication();
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public synchronized void finishall() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
