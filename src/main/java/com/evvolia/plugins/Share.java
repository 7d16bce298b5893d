/*
 * Builds, without starting it, a system chooser offering a plain-text send of the given text; the
 * caller has to start the returned Intent.
 */
package com.evvolia.plugins;

import android.content.Intent;

public class Share {

	/**
	 * Returns a chooser, under title, of the apps that can send text as plain text.
	 */
	public static Intent showShareList(String title, String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		return Intent.createChooser(send, title);
	}
}
