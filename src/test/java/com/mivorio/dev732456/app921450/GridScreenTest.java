/*
 * Runs the shared screen checks on the grid screen and adds its own. The start test checks the
 * title, the column count for the test display and that each tile shows the cached photo. The tap
 * test checks that a tile's click starts the photo screen with that tile's index, and that the
 * photo screen then opens at it.
 */
package com.mivorio.dev732456.app921450;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridScreenTest extends ScreenTest {

	@Override
	MivorioActivity start() {
		return Robolectric.buildActivity(Photogallery_1589451145_b195cfcbe5.class).setup().get();
	}

	@Override
	void setAsWallpaper(MivorioActivity activity) {
		// Child 1 is the second tile, whose photo is the one photoFile names.
		chooseFromContextMenu(((Photogallery_1589451145_b195cfcbe5) activity).recyclerView.getChildAt(1),
				activity.getString(R.string.photo_context_menu_wallpaper));
	}

	@Override
	String photoFile() {
		return "green_tunnel.jpg";
	}

	@Test
	public void startShowsTheTitleAndATilePerPhotoLoadedThroughTheCache() throws Exception {
		final Photogallery_1589451145_b195cfcbe5 activity =
				(Photogallery_1589451145_b195cfcbe5) start();
		assertEquals("Graffiti Wallpaper", activity.getTitle().toString());
		// The 320x470 px display: min(106, 156) px columns make 3.02, rounded up to 4
		assertEquals(4, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
		String[] files = activity.getResources().getStringArray(R.array.Photogallery_1589451145_b195cfcbe5_photo_index_files);
		assertEquals(files.length, activity.recyclerView.getChildCount());
		for (int i = 0; i < files.length; i++) {
			final ImageView thumbnail = (ImageView) activity.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
			// Thumbnails come through the background loader, so each one is awaited before its
			// drawable is compared.
			waitUntil(() -> thumbnail.getDrawable() != null);
			assertEquals(80, thumbnail.getLayoutParams().width);
			// A null listener is enough here: the photo is already cached, so getBitmap returns it
			// without loading, and assertSame checks that the tile holds that very object.
			assertSame(ImageCache.getInstance(activity).getBitmap("Photogallery_1589451145_b195cfcbe5/gallery_0/" + files[i], null),
					thumbnail.getDrawable());
		}
	}

	@Test
	public void tapOnATileOpensThePhotoScreenAtItsPhoto() {
		Photogallery_1589451145_b195cfcbe5 activity = (Photogallery_1589451145_b195cfcbe5) start();
		activity.recyclerView.getChildAt(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Photogallery_1589451145_b195cfcbe5_Content.class.getName(), started.getComponent().getClassName());
		// The tapped tile's position, 2, travels as the index_position extra.
		assertEquals(2, started.getIntExtra("index_position", -1));
		Photogallery_1589451145_b195cfcbe5_Content photoScreen =
				Robolectric.buildActivity(Photogallery_1589451145_b195cfcbe5_Content.class, started).setup().get();
		assertEquals(2, photoScreen.viewPager.getCurrentItem());
	}
}
