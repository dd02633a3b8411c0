/*
 * Builds one photo page from its argument bundle. newInstance packs the path, title, caption and
 * caption flag into the arguments and hands over the shared cache. onCreateView reads them back,
 * shows a cached photo or lets ImageLoadListener fill it in later, and fills in the texts. The
 * path goes into the photo view's tag before the load starts, so a late photo lands only while the
 * view still waits for that path. updateCaption does nothing until the view exists.
 */
package com.mivorio.dev732456.app921450;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. What it shows is kept in
 * its arguments, so a page that the system re-creates shows the same.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String PATH = "path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String SHOW_CAPTION = "showCaption";

	private ImageCache loader = null;
	private TextView caption = null;

	public static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean showCaption, ImageCache loader) {
		Bundle args = new Bundle();
		args.putString(PATH, path);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(SHOW_CAPTION, showCaption);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.loader = loader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// attachToRoot is false, as fragments need: the fragment manager attaches the returned
		// view itself.
		View view = inflater.inflate(R.layout.photo_page, container, false);

		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// A long press on the photo opens the screen's context menu
		getActivity().registerForContextMenu(photo);
		if (loader == null) {
			// A re-created page has not been handed the loader
			loader = ImageCache.getInstance(getActivity());
		}
		String path = args.getString(PATH);
		photo.setTag(path);
		BitmapDrawable bitmap = loader.getBitmap(path, new ImageLoadListener(photo, path));
		// A hit is shown at once and its tag is cleared, so no pending hand-over for this path
		// replaces it.
		if (bitmap != null) {
			photo.setImageDrawable(bitmap);
			photo.setTag(null);
		}

		((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
		caption = (TextView) view.findViewById(R.id.caption);
		caption.setText(args.getString(CAPTION));
		// false: the first showing of a page is not animated.
		updateCaption(args.getBoolean(SHOW_CAPTION), false);
		return view;
	}

	/**
	 * Shows or hides the caption; a change that the user made fades it in or out.
	 */
	public void updateCaption(boolean show, boolean changed) {
		if (caption != null) {
			// GONE rather than INVISIBLE, so a hidden caption takes no space.
			caption.setVisibility(show ? View.VISIBLE : View.GONE);
			if (changed) {
				caption.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						show ? android.R.anim.fade_in : android.R.anim.fade_out));
			}
		}
	}
}
