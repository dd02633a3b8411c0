/*
 * Counts app starts: the first call in a process reads the last saved number, adds one and saves
 * it, and every later call in that process answers that same number.
 */
package com.mivorio.dev732456.app921450;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers the starts of the app: each process takes the next number, kept in the app's
 * preferences, and answers it for as long as it runs.
 */
public final class StartupTracker {

	private static int startupId = -1;

	public static synchronized int getStartupId(Context context) {
		if (startupId == -1) {
			SharedPreferences prefs = context.getSharedPreferences("startup", Context.MODE_PRIVATE);
			// The first start ever reads 0 and gets 1.
			startupId = prefs.getInt("startupId", 0) + 1;
			prefs.edit().putInt("startupId", startupId).apply();
		}
		return startupId;
	}
}
