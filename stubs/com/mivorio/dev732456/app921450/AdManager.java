/*
 * Stand-in for the ad service, which is not rebuilt here: there is no network and no ad to show,
 * so each slot gets no fill and is hidden.
 */
package com.mivorio.dev732456.app921450;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {

	public static void loadAd(Activity activity, LinearLayout slot, MivorioActivity.AdConfig.Placement placement) {
		slot.setVisibility(View.GONE);
	}
}
