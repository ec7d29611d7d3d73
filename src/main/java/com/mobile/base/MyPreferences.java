/*
 * Each activity class name is a boolean key in the private "guide" preferences file. A key that
 * was never written reads false, so a guide counts as shown only once setIsGuided has stored true.
 */
package com.mobile.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per activity class name, that its guide has been shown.
 */
public class MyPreferences
{
	private static final String PREFS_NAME = "guide";

	public static boolean activityIsGuided(Context context, String className)
	{
		// Null arguments count as not guided instead of failing.
		if (context == null || className == null)
			return false;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(className, false);
	}

	public static void setIsGuided(Context context, String className)
	{
		if (context == null || className == null)
			return;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(className, true).commit();
	}
}
