/*
 * Fixes the order of a screen's setup: onCreate applies the theme before super.onCreate, and each
 * screen then calls setupActivity, which sets the full-screen flag, has the screen set its content
 * view through initLayout and applies its title. Subclasses supply the title, layout and flags
 * through the abstract hooks, and AdConfig decides from a banner id whether a banner runs.
 */
package com.mivorio.dev732456.app921450;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * The base of the app's screens: it applies the theme, lays a screen out through the hooks the
 * screen overrides, and holds the ad settings.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	protected abstract boolean isFullscreen();

	protected abstract String getContentType();

	/**
	 * Sets the screen's content view.
	 */
	protected abstract void initLayout();

	protected abstract boolean isBannerAdEnabled();

	/**
	 * The application's theme; a screen may map it to another one. Public, as the framework's
	 * ContextThemeWrapper.getThemeResId that it overrides.
	 */
	public int getThemeResId() {
		return getApplicationInfo().theme;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate so that it applies to the views made from
		// then on.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Called by the screens right after super.onCreate, before they look up their views.
	 */
	protected void setupActivity() {
		if (isFullscreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		initLayout();
		setTitle(getActivityTitle());
	}

	/**
	 * The base holds no ad slot of its own; each screen reloads its slots after calling this.
	 */
	public void reloadAds() {
	}

	public static class AdConfig {

		public enum Placement { CONTENT }

		/**
		 * A banner runs unless its ad id is "none".
		 */
		public boolean isBannerEnabled(Context context, String bannerId) {
			return !"none".equals(bannerId);
		}
	}
}
