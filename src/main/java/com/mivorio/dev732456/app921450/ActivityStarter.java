/*
 * Starts the screen that an intent names, from the given activity.
 */
package com.mivorio.dev732456.app921450;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {

	/**
	 * Starts the screen that the intent names.
	 */
	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
