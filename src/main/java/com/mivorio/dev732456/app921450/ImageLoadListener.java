/*
 * Wraps one view and the path asked for; ImageCache calls it on the main thread with the photo or
 * null.
 */
package com.mivorio.dev732456.app921450;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded photo on its view, as long as the view's tag still holds the path that was asked
 * for: a recycled view has moved on to another photo.
 */
public class ImageLoadListener {

	private final ImageView view;
	private final String path;

	public ImageLoadListener(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	public void onImageLoaded(BitmapDrawable bitmap) {
		if (bitmap != null && path.equals(view.getTag())) {
			view.setImageDrawable(bitmap);
			// A cleared tag marks the view as filled, so later hand-overs for this path leave it
			// alone.
			view.setTag(null);
		}
	}
}
