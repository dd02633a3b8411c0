/*
 * A ViewPager built from XML attributes that adds one package-visible field, null until code in
 * the package sets it.
 */
package com.mivorio.dev732456.app921450;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo screen's pager. activePhotoView is the photo view in use; a page change clears it.
 */
public class PhotoViewPager extends ViewPager {

	ImageView activePhotoView = null;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
