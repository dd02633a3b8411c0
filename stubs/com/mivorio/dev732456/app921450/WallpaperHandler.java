/*
 * Stand-in for the device's wallpaper quirks (a device is not rebuilt here): a device with no
 * quirks, which lets a wallpaper be set, prefers no chooser and has no wallpaper setter of its own.
 */
package com.mivorio.dev732456.app921450;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHandler {

	public static boolean isDisabled() {
		return false;
	}

	public static boolean isChooserPreferred() {
		return false;
	}

	public static boolean hasCustomHandler() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	public static void openCustomHandler(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
