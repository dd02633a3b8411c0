/*
 * Tests ImageCache with ImageLoadListener against a real asset: a miss returns null and later
 * fills the view, after which the same path hits, and a view whose tag has moved on is not filled.
 */
package com.mivorio.dev732456.app921450;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	static final String PATH = "Photogallery_1589451145_b195cfcbe5/gallery_0/red_wall.jpg";

	Context context = RuntimeEnvironment.getApplication();
	ImageCache cache;

	@Before
	public void emptyCache() {
		// The cache is process-wide, so each test clears the singleton to start with no cached
		// photos.
		ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
		cache = ImageCache.getInstance(context);
	}

	static ImageView viewFor(Context context, String path) {
		ImageView view = new ImageView(context);
		view.setTag(path);
		return view;
	}

	@Test
	public void aMissLoadsForTheListenerAndThenHits() throws Exception {
		final ImageView view = viewFor(context, PATH);
		assertNull(cache.getBitmap(PATH, new ImageLoadListener(view, PATH)));
		ScreenTest.waitUntil(() -> view.getDrawable() != null);
		// The listener clears the tag once it has set the photo.
		assertNull(view.getTag());
		// A hit never touches the listener, so null is passed.
		assertSame(view.getDrawable(), cache.getBitmap(PATH, null));
	}

	@Test
	public void aViewThatMovedOnToAnotherPhotoIsLeftAlone() throws Exception {
		ImageView movedOn = viewFor(context, PATH);
		cache.getBitmap(PATH, new ImageLoadListener(movedOn, PATH));
		movedOn.setTag("Photogallery_1589451145_b195cfcbe5/gallery_0/blue_door.jpg");
		// Loads and hand-overs run in order: once this view has its photo, the other had its turn
		final ImageView waiting = viewFor(context, PATH);
		cache.getBitmap(PATH, new ImageLoadListener(waiting, PATH));
		ScreenTest.waitUntil(() -> waiting.getDrawable() != null);
		// movedOn's hand-over ran before waiting's, but its tag no longer matched, so it stayed
		// empty.
		assertNull(movedOn.getDrawable());
	}
}
