/*
 * Only stores the activity passed to init in a public field, which is null until init runs.
 */
package com.evvolia.utils;

import android.app.Activity;

/**
 * Holds the activity for which the game asks the player's data consent.
 */
public class GdprManager {
	public Activity activity;

	public void init(Activity _activity) {
		activity = _activity;
	}
}
