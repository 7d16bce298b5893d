/*
 * Only stores the four init arguments in public fields for other code to read; before init the
 * strings are null and orient is 0.
 */
package com.evvolia.utils;

import android.app.Activity;

/**
 * Holds what the game's "more games" list is shown with: the activity, the OS name and image
 * format of the list's entries, and the screen orientation.
 */
public class MoreManager {
	public Activity activity;
	public String osName;
	public String imgExtName;
	public int orient;

	public void init(Activity _activity, String osname, String imgextname, int _orient) {
		activity = _activity;
		osName = osname;
		imgExtName = imgextname;
		orient = _orient;
	}
}
