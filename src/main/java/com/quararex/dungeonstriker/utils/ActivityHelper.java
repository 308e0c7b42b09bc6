package com.quararex.dungeonstriker.utils;

import android.app.Activity;

/**
 * Per-screen helper that BaseActivity keeps for its activity.
 */
public class ActivityHelper {

	private final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}
}
