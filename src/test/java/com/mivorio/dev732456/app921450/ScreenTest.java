/*
 * Holds the tests that both screens share and the helpers their own tests use. Each subclass says
 * how to start its screen, how to run its wallpaper action and which asset that action exports.
 * The tests here check the ad slot at creation and on reloadAds, the exported copy offered through
 * a chooser under a new name each time, the permission request and rationale flow, and the direct
 * route with its single toast when no chooser can open.
 */
package com.mivorio.dev732456.app921450;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ad slot and the wallpaper flow, which both screens carry in their own code: each subclass
 * starts its screen and runs its wallpaper action.
 */
public abstract class ScreenTest {

	static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** Starts the screen. */
	abstract MivorioActivity start();

	/** Runs the screen's wallpaper action; it is for photo photoFile(). */
	abstract void setAsWallpaper(MivorioActivity activity);

	abstract String photoFile();

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the image cache's loads finish and hand their photos on. */
	static void waitUntil(Callable<Boolean> done) throws Exception {
		// Polls up to 500 times, 10 ms apart (about five seconds), running the main looper each
		// round so that posted hand-overs are delivered; the final check fails the test if it is
		// still not done.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.call());
	}

	/** Long-presses the view and picks the context menu's item. */
	static void chooseFromContextMenu(View view, String item) {
		assertTrue(view.performLongClick());
		idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The wanted item must be the menu's first, because only item 0 is clicked.
		assertEquals(item, menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu).clickOnItem(0);
		idle();
	}

	/** Takes the started intents, permission requests among them: none is a chooser. */
	static void assertNoChooserStarted(ShadowActivity shadow) {
		// Drains every started intent, so later checks see only what comes after.
		for (Intent started = shadow.getNextStartedActivity(); started != null; started = shadow.getNextStartedActivity()) {
			assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
		}
	}

	static void assertChooserForExportedCopy(MivorioActivity activity, String file, String asset) throws Exception {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The photo is handed over as a media store image uri rather than as a file.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		// The copy must sit in the GRAFFITI WALLPAPER folder of the public pictures directory and
		// equal the asset byte for byte.
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"GRAFFITI WALLPAPER/" + file);
		try (InputStream in = activity.getAssets().open("Photogallery_1589451145_b195cfcbe5/gallery_0/" + asset)) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
	}

	@Test
	public void adSlotIsLoadedAtCreationAndOnReload() {
		MivorioActivity activity = start();
		LinearLayout slot = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
		// AdManager hides any slot it loads, so the slot is made visible first to show that
		// reloadAds loads it again.
		assertEquals(View.GONE, slot.getVisibility());
		slot.setVisibility(View.VISIBLE);
		activity.reloadAds();
		assertEquals(View.GONE, slot.getVisibility());
	}

	@Test
	public void wallpaperChooserGetsTheExportedCopyUnderANewNameEachTime() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		MivorioActivity activity = start();
		setAsWallpaper(activity);
		assertChooserForExportedCopy(activity, "wallpaper.jpg", photoFile());
		// A second export of the same photo must not overwrite the first: it gets the suffix 1.
		setAsWallpaper(activity);
		assertChooserForExportedCopy(activity, "wallpaper1.jpg", photoFile());
	}

	@Test
	public void withoutPermissionItIsRequestedAndExplainedOnceDenied() throws Exception {
		MivorioActivity activity = start();
		ShadowActivity shadow = shadowOf(activity);
		setAsWallpaper(activity);
		// 2 is the request code the screens use for the storage permission; it is checked again on
		// the later request and in the results.
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[]{PERMISSION}, shadow.getLastRequestedPermission().requestedPermissions);
		assertNoChooserStarted(shadow);

		// From here a rationale is due, so the action first opens an explanation dialog, and its
		// negative button must not request again.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
		ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
		setAsWallpaper(activity);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertSame(first, shadow.getLastRequestedPermission());
		// The positive button asks again, with the same code.
		setAsWallpaper(activity);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNotSame(first, shadow.getLastRequestedPermission());
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);

		// Results are fed straight to the activity: a denial starts nothing, and a grant with the
		// permission now held finishes the pending export.
		activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
		assertNoChooserStarted(shadow);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertChooserForExportedCopy(activity, "wallpaper.jpg", photoFile());
	}

	@Test
	public void withNoChooserTargetThePhotoIsSetDirectlyAndToastedOnce() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(PERMISSION);
		// checkActivities makes starting an intent with no matching activity fail, so no chooser
		// can open and the screen sets the wallpaper itself.
		shadowOf(app).checkActivities(true);
		MivorioActivity activity = start();
		setAsWallpaper(activity);
		// No toast is shown before the system reports the change.
		assertEquals(0, ShadowToast.shownToastCount());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		// A second change broadcast must not toast again.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
