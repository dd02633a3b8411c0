/*
 * Runs the shared screen checks on the photo screen, opened by an intent at a chosen index, and
 * adds its own: page contents and paging, the captions menu item and its effect on live pages, on
 * pages made later and on a re-created activity, and the wallpaper item of the photo's context
 * menu. Pages are read through the adapter's fragment references, so a page must already exist
 * before it can be checked.
 */
package com.mivorio.dev732456.app921450;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest extends ScreenTest {

	static ActivityController<Photogallery_1589451145_b195cfcbe5_Content> open(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1589451145_b195cfcbe5_Content.class)
				.putExtra("index_position", index);
		return Robolectric.buildActivity(Photogallery_1589451145_b195cfcbe5_Content.class, intent).setup();
	}

	static View page(Photogallery_1589451145_b195cfcbe5_Content activity, int index) {
		// Only pages that the pager has already made can be read this way.
		return activity.pagerAdapter.fragmentRefs.get(index).get().getView();
	}

	static int captionVisibility(Photogallery_1589451145_b195cfcbe5_Content activity, int index) {
		return page(activity, index).findViewById(R.id.caption).getVisibility();
	}

	@Override
	MivorioActivity start() {
		return open(2).get();
	}

	@Override
	void setAsWallpaper(MivorioActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
	}

	@Override
	String photoFile() {
		return "blue_door.jpg";
	}

	@Test
	public void pagesShowPhotoTitleAndCaptionAndPagingMovesOn() throws Exception {
		Photogallery_1589451145_b195cfcbe5_Content activity = open(2).get();
		// The intent's index_position picks the start page.
		assertEquals(2, activity.viewPager.getCurrentItem());
		final ImageView photo = (ImageView) page(activity, 2).findViewById(R.id.photo);
		// The photo comes through the background loader, so it is awaited before being compared
		// with the cached one.
		waitUntil(() -> photo.getDrawable() != null);
		assertSame(ImageCache.getInstance(activity).getBitmap("Photogallery_1589451145_b195cfcbe5/gallery_0/blue_door.jpg", null),
				photo.getDrawable());
		assertEquals("Blue Door", ((TextView) page(activity, 2).findViewById(R.id.title)).getText().toString());
		assertEquals("Letters sprayed on a blue door", ((TextView) page(activity, 2).findViewById(R.id.caption)).getText().toString());

		activity.viewPager.setCurrentItem(3);
		// A page change settles only once the main looper has run its queued work.
		idle();
		assertEquals(3, activity.viewPager.getCurrentItem());
		assertEquals("Yellow Train", ((TextView) page(activity, 3).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void captionsItemTogglesLiveAndNewPagesAndSurvivesRecreation() {
		ActivityController<Photogallery_1589451145_b195cfcbe5_Content> controller = open(2);
		Photogallery_1589451145_b195cfcbe5_Content activity = controller.get();
		assertEquals(View.VISIBLE, captionVisibility(activity, 2));
		shadowOf(activity).clickMenuItem(R.id.captions);
		assertEquals(View.GONE, captionVisibility(activity, 2));
		// Page 1 already exists as the neighbour of the current page, and the toggle reached it
		// too.
		assertEquals(View.GONE, captionVisibility(activity, 1));
		// Page 0 is made now, beside the new current page
		activity.viewPager.setCurrentItem(1, false);
		idle();
		assertEquals(View.GONE, captionVisibility(activity, 0));

		// After re-creation the captions stay hidden, and the next toggle shows them again, so the
		// toggle's state was kept as well.
		activity = controller.recreate().get();
		assertEquals(View.GONE, captionVisibility(activity, 0));
		assertEquals(View.GONE, captionVisibility(activity, 1));
		shadowOf(activity).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, captionVisibility(activity, 1));
	}

	@Test
	public void longPressOnThePhotoSetsItAsWallpaper() throws Exception {
		// The permission is granted up front, so the long press goes straight to the chooser.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		Photogallery_1589451145_b195cfcbe5_Content activity = open(1).get();
		chooseFromContextMenu(page(activity, 1).findViewById(R.id.photo), activity.getString(R.string.photo_context_menu_wallpaper));
		// Page 1's photo is green_tunnel.jpg, and this test's first export is named wallpaper.jpg.
		assertChooserForExportedCopy(activity, "wallpaper.jpg", "green_tunnel.jpg");
	}
}
