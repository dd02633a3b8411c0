/*
 * Shows the bundled gallery photos as thumbnails, opens a detail screen for the tapped photo, and
 * offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes square cells
 * from the display and wires a RecyclerView to PhotoAdapter, whose holders send taps back to
 * onItemClick. Setting a wallpaper goes through onContextItemSelected, an optional storage
 * permission request answered in onRequestPermissionsResult, and then failSafeWallpaper. That
 * method either writes the asset straight to WallpaperManager or copies it to the public Pictures
 * folder and offers a system chooser. The wallpaperPending flag is shared with WallpaperReceiver,
 * so only a direct set shows the success toast.
 */
package com.mivorio.dev732456.app921450;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1589451145_b195cfcbe5 extends MivorioActivity implements ItemClickListener {

	// Interfaces -----
	// BEGIN_CUSTOM_CODE_interfaces
	// END_CUSTOM_CODE_interfaces

	// Package Private -----
	int startupId = -1;

	// Private fields -----
	private int previousIndex = -1;
	/**
	 * Set only by setAsWallpaper just before it writes the stream. It is cleared on IOException or
	 * when the receiver shows its toast, so a wallpaper change made elsewhere gives no success
	 * message.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy. Being final, the same instance is
	 * passed to both calls, as unregisterReceiver requires.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Computed in onCreate from the display size and passed to PhotoAdapter as the side length of
	 * each square thumbnail.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * Static and evaluated once when the class loads. PhotoViewHolder also reads it to decide
	 * whether to attach a context menu.
	 */
	private static boolean wallpaperEnabled = !WallpaperHandler.isDisabled();
	/**
	 * Static and false as shown, so the share menu entry is never added and setupShareIntent
	 * returns at once.
	 */
	private static boolean shareEnabled = false;
	/**
	 * Picks the layout manager in onCreate: 0 gives a list, 1 gives a grid with spacing
	 * decoration, and any other value falls back to a list.
	 */
	private int layoutType = 1;
	/**
	 * Keeps the long-pressed position across the asynchronous permission request, so
	 * onRequestPermissionsResult sets the same photo.
	 */
	private int selectedPosition;
	/**
	 * Used by the rationale dialog's OK button when it requests permission. It is set to 2, the
	 * only code handled in onRequestPermissionsResult.
	 */
	int permissionRequestCode;

	/**
	 * Static, so all instances of this activity share one ad configuration.
	 */
	private static MivorioActivity.AdConfig adConfig = new MivorioActivity.AdConfig();

	// Protected fields -----
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;

	// BEGIN_CUSTOM_CODE_members
	// END_CUSTOM_CODE_members

	@Override
	protected final boolean isBannerAdEnabled() {
		return adConfig.isBannerEnabled(this, "none");
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1589451145_b195cfcbe5_activity_title);
	}

	@Override
	protected final boolean isFullscreen() {
		return false;
	}

	@Override
	protected final String getContentType() {
		return "Photo Index";
	}

	@Override
	protected final void initLayout() {
		this.setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BEGIN_CUSTOM_CODE_onCreate

		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

		// startupId starts at -1, so the tracker is queried only when no id has been set yet.
		if (startupId == -1) {
			startupId = StartupTracker.getStartupId(this);
		}

		setupActivity();

		// obtain a reference to the recycler/grid view
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		// The grid is only set up when the layout has a recycler view; the content ad below loads
		// either way.
		if (recyclerView != null) {
			// Obtain the display params
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

			// Calculate the column width and number of columns
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Worked example: on a 1000x1920 display, width is min(333, 640) = 333, and 1000 / 333
			// gives 3 columns by integer division.
			columnCount = display.getWidth() / columnWidth;
			// The count is rounded up when the width is not an exact multiple: 3 < 1000/333.0 ≈
			// 3.003, so the count becomes 4. The width is then recomputed to 1000 / 4 = 250, so
			// the cells exactly span the screen. On a 1080-wide display, 1080 / 360 = 3 exactly,
			// so there is no increment.
			if (columnCount < (double) display.getWidth() / (double) columnWidth) {
				columnCount++;
			}

			// scale columnWidth to make sure they will exactly fill the
			// horizontal screen space
			columnWidth = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			// Layout manager
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this); // fall back to LM
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// The activity is passed as the ItemClickListener, so a tap on any cell reaches
			// onItemClick with that cell's position.
			adapter = new PhotoAdapter(this, columnWidth, this);

			// Add decoration here
			if (layoutType == 1)
				recyclerView.addItemDecoration(
						new SpacingItemDecoration(this,
								4f));

			recyclerView.setAdapter(adapter);
		}
			// END_CUSTOM_CODE_onCreate

			/* Content Ad */
			AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// BEGIN_CUSTOM_CODE_onDestroy
		unregisterReceiver(wallpaperReceiver);
		// END_CUSTOM_CODE_onDestroy
	}

	@Override
	public void onStart() {
		super.onStart();
		// BEGIN_CUSTOM_CODE_onStart
		// END_CUSTOM_CODE_onStart
	}

	@Override
	public void onStop() {
		super.onStop();
		// BEGIN_CUSTOM_CODE_onStop
		// END_CUSTOM_CODE_onStop
	}

	@Override
	public void onPause() {
		super.onPause();
		// BEGIN_CUSTOM_CODE_onPause
		// END_CUSTOM_CODE_onPause
	}

	@Override
	public void onResume() {
		super.onResume();
		// BEGIN_CUSTOM_CODE_onResume
		// END_CUSTOM_CODE_onResume
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// BEGIN_CUSTOM_CODE_onBackPressed
		// END_CUSTOM_CODE_onBackPressed
	}

	@Override
	public final void reloadAds() {
		super.reloadAds();
		/* Content Ad */
		AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	// BEGIN_CUSTOM_CODE_footer

	// A BroadcastReceiver which receives and handles WALLPAPER_CHANGED intents
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is an inner class, so it reads and clears the activity's own flag.
			// Broadcasts from other wallpaper changes arrive here too, but the flag keeps them
			// silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// We know that each context menu is for an entry (so the item
		// should never be null)
		int index = item.getItemId();

		// Item ids are adapter positions set in onCreateContextMenu. A holder with no position
		// reports -1 (RecyclerView.NO_POSITION), and such items go to the superclass.
		if (index == -1) {
			return super.onContextItemSelected(item);
		}

		// The group id says which action was picked, and the item id says which photo.
		switch (item.getGroupId()) {
			case Photogallery_1589451145_b195cfcbe5_Content.SET_WALLPAPER_GROUP_ID:
				if (wallpaperEnabled) {
					// Remembered so that the OK button in the rationale dialog requests with the
					// code that onRequestPermissionsResult handles.
					permissionRequestCode = 2;
					selectedPosition = index;
					// Saving the wallpaper needs storage access; ask for it first if missing
					if (ContextCompat.checkSelfPermission(this,
							"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
						// When the system advises explaining the request, a dialog comes first. OK
						// requests the permission and Cancel does nothing. The break leaves
						// setting the wallpaper to onRequestPermissionsResult.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								"android.permission.WRITE_EXTERNAL_STORAGE")) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1589451145_b195cfcbe5.this,
												new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
												permissionRequestCode);
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener).create().show();
							break;
						}
						// No explanation is needed, so the request goes out directly with code 2.
						// The result arrives asynchronously in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(this,
								new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
						break;
					}
					// Permission is already held, so setting the wallpaper proceeds immediately.
					failSafeWallpaper(selectedPosition);
				}
				break;
			case Photogallery_1589451145_b195cfcbe5_Content.COPY_WALLPAPER_GROUP_ID:
				break;
			case Photogallery_1589451145_b195cfcbe5_Content.SHARE_GROUP_ID:
				if (shareEnabled)
					setupShareIntent(index);
				break;
			default:
				// Else, defer to super
				return super.onContextItemSelected(item);
		}

		// Only want to intercept if index != -1 and it's not covered by the
		// super method
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Only one permission is requested, so only the first result is checked. A denial
				// or an empty result just ends the flow with no message.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					failSafeWallpaper(selectedPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Resolves a position to an asset path under the gallery folder, using the photo_files array.
	 * The adapter gives positions from photo_index_files, so both arrays must stay in the same
	 * order and length, or index may go out of range.
	 */
	private String getPhotoPath(int index) {
		String[] files = this.getResources().getStringArray(R.array.Photogallery_1589451145_b195cfcbe5_photo_files);
		if (files[index] != "") {
			return "Photogallery_1589451145_b195cfcbe5/gallery_0/" + files[index];
		}

		return "";
	}


	private void failSafeWallpaper(int index) {
		if (wallpaperEnabled) {
			// The direct WallpaperManager path is used only below Gingerbread when the chooser is
			// not preferred. Every other case goes through the chooser.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperHandler.isChooserPreferred()) {
				setAsWallpaper(index);
			} else {
				showSetAsChooser(index);
			}
		}
	}

	private void showSetAsChooser(int index) {
		if (wallpaperEnabled) {
			String src = getPhotoPath(index);
			if (src != "") {
				// The asset is first copied to the public Pictures folder and registered with
				// MediaStore. This produces a content URI that other apps' wallpaper pickers can
				// open.
				Uri wallpaperUri = copyToPicturesDir(index, wallpaperEnabled);
				Uri androidWallpaperUri = getMediaStoreUri(this, new File(wallpaperUri.getPath()));

				if (androidWallpaperUri != null) {
					// Use the ATTACH_DATA action in order to get the built in
					// chooser
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					// ATTACH_DATA with an image type makes the system list the apps that can use
					// the image, such as the wallpaper setter.
					intent.setDataAndType(androidWallpaperUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Grants the receiving app temporary access to the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					String chooserTitle = getString(R.string.set_as_chooser_title);
					Intent chooser = Intent.createChooser(intent, chooserTitle);
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException ex) {
						// If no app can handle the chooser, a custom handler is preferred, and a
						// direct WallpaperManager set is the last resort.
						if (WallpaperHandler.hasCustomHandler()) {
							WallpaperHandler.openCustomHandler(this);
						} else {
							try {
								setAsWallpaper(index);
							} catch (NullPointerException e) {
								// Ignore
							}
						}
					}
				}
			}
		}
	}


	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			String src = getPhotoPath(index);

			if (src != "") {
				try {
					// Set before the write because the wallpaper-changed broadcast can arrive as
					// soon as setStream finishes.
					wallpaperPending = true;

					InputStream is = this.getResources().getAssets().open(src);

					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

					try {
						// The finally block closes the asset stream whether setStream succeeds or
						// throws.
						wallpaperManager.setStream(is);
					} finally {
						is.close();
					}

				} catch (IOException e) {
					// The failure leaves no pending set, so a later external change shows no
					// success toast.
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();

				}
			}
		}
	}


	/**
	 * Looks up a MediaStore image row by absolute path and returns its content URI, such as
	 * EXTERNAL_CONTENT_URI/42 for id 42. With no row, it inserts one if the file exists. If the
	 * file is missing, it returns null and showSetAsChooser skips the chooser.
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
		String filepath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filepath}, null);

		// The cursor is closed on both branches before returning.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filepath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}


	private Uri copyToPicturesDir(int index, boolean wallpaper) {
		String src = getPhotoPath(index);
		if (src != "") {
			Uri savedFile = null;
			File targetFile = null;
			Uri assetUri = Uri.parse(src);

			if (assetUri != null) {
				// Example: for the asset path ending in "city.png", the last segment is "city.png"
				// and the extension is ".png". A wallpaper copy is then named "wallpaper.png",
				// while other copies keep "city.png" as the base name.
				String url = assetUri.getLastPathSegment();
				String filename = "image";
				String fileExt = ".jpg";

				// Wallpapers are saved under a fixed base name
				if (wallpaper) {
					if (url == null || "".equals(url)) {
						filename = "wallpaper";
					} else {
						fileExt = url.substring(url.lastIndexOf("."));
						filename = "wallpaper";
					}
				} else {
					if (url == null || "".equals(url)) {
						filename = "image";
					} else {
						fileExt = url.substring(url.lastIndexOf("."));
						filename = url;
					}
				}

				File targetDir = null;
				// getExternalStoragePublicDirectory exists from API 8, so older versions build the
				// Pictures path by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					targetDir = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "GRAFFITI WALLPAPER");
				} else {
					targetDir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "GRAFFITI WALLPAPER");
				}

				if (!targetDir.exists()) {
					targetDir.mkdirs();
				}

				String destPath = targetDir.getAbsolutePath();
				String newFileUri = null;

				if (destPath != null) {
					// Picks a free name so existing copies are not overwritten.
					newFileUri = uniqueFileUri(destPath, filename, fileExt);
				}

				if (newFileUri != null) {
					savedFile = Uri.parse(newFileUri);

					if (savedFile != null) {
						File saved = new File(savedFile.getPath());
						if (saved != null) {
							targetFile = saved;
						}
					}
				}

				if (targetFile != null) {
					try {
						// openFd gives a descriptor for the asset entry; copyStream reads only
						// that entry's bytes from it.
						AssetFileDescriptor afd = this.getResources().getAssets().openFd(src);
						copyStream(afd, targetFile);
						// Quickly notify android that the file has been added
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedFile));
					} catch (IOException e) {
						e.printStackTrace();
						// Drop a partial copy so it is not registered, and say the set failed.
						targetFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}

				}
			}
			return savedFile;
		}

		return null;
	}


	private static String uniqueFileUri(String directory, String name, String ext) {
		int idx = 0;
		File targetFile = null;

		String filename = name + ext;
		targetFile = new File(directory, filename);

		while (targetFile.exists()) {
			idx++;
			filename = name + idx + ext;
			targetFile = new File(directory, filename);
		}

		return "file://" + directory + File.separator + filename;
	}

	private static void copyStream(AssetFileDescriptor afd, File target)
			throws IOException {

		InputStream in = null;
		OutputStream out = null;

		try {
			// The copy uses an 8 KB buffer; any size works, since each pass writes only what was
			// read.
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));

			int bytesRead;
			// read returns -1 at end of stream. Writing only bytesRead bytes keeps the last short
			// chunk from being padded with stale buffer data.
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the buffered output flushes the bytes still held in its buffer to the file.
			// Close failures are rethrown like copy failures.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	// END_CUSTOM_CODE_footer

	// BEGIN_CUSTOM_CODE_inner_classes

	// END_CUSTOM_CODE_inner_classes
	public final static class PhotoAdapter extends RecyclerView.Adapter {

		/**
		 * The cache is obtained through getInstance, so thumbnails are looked up by asset path in
		 * a cache that ImageCache itself supplies.
		 */
		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		private int thumbnailSize;

		private ItemClickListener listener = null;

		/**
		 * Thumbnails come from this array. Its length is the item count, and its order defines the
		 * positions used everywhere else.
		 */
		int arrayResId = R.array.Photogallery_1589451145_b195cfcbe5_photo_index_files;
		Resources resources;
		String[] photoFiles;

		public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
			super();
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(arrayResId);
			this.thumbnailSize = thumbnailSize;
			this.listener = clickListener;
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.index_grid_entry, viewGroup, false);

			return new PhotoViewHolder(view, this.thumbnailSize, this.listener);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

			PhotoViewHolder vh = (PhotoViewHolder) viewHolder;

			if (vh != null && vh.thumbnail != null) {
				// Uses the same folder prefix as getPhotoPath, so both resolve names inside the
				// same asset folder.
				String picturePath = "Photogallery_1589451145_b195cfcbe5/gallery_0/" + photoFiles[i];
				ImageLoadListener thumbnailCallback = new ImageLoadListener(vh.thumbnail, picturePath);
				// Tags the view with the path it is waiting for. The tag is cleared below when the
				// cache returns a bitmap straight away.
				vh.thumbnail.setTag(picturePath);

				BitmapDrawable thumbnailBitmap = imageCache
						.getBitmap(picturePath, thumbnailCallback);
				// A non-null result is a cached bitmap, shown immediately. Otherwise the bitmap is
				// left to the callback passed to getBitmap.
				if (thumbnailBitmap != null) {
					vh.thumbnail.setImageDrawable(thumbnailBitmap);
					vh.thumbnail.setTag(null);
				}
			}
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener,
				View.OnCreateContextMenuListener {

			private ItemClickListener clickListener;
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
				super(itemView);
				// Set the click listener (this class)
				clickListener = listener;
				itemView.setOnClickListener(this);

				// The context menu is attached only when at least one of its actions is enabled,
				// so long-press does nothing otherwise.
				if (Photogallery_1589451145_b195cfcbe5.wallpaperEnabled
						|| Photogallery_1589451145_b195cfcbe5.shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// The thumbnail gets fixed square LinearLayout params of thumbnailSize on each
					// side, so every cell matches the computed column width.
					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize,
							thumbnailSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// Reads the position at click time rather than at bind time, so it reflects
					// the holder's current place in the adapter.
					int index = getAdapterPosition();
					clickListener.onItemClick(index);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

				// Get the current entryId and package it up in a variable
				int index = getAdapterPosition();

				// Each entry uses the adapter position as its item id and the action as its group
				// id. onContextItemSelected decodes both.
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Photogallery_1589451145_b195cfcbe5.wallpaperEnabled) {
					menu.add(Photogallery_1589451145_b195cfcbe5_Content.SET_WALLPAPER_GROUP_ID, index, Menu.NONE,
							R.string.photo_context_menu_wallpaper);
				}

				if (Photogallery_1589451145_b195cfcbe5.shareEnabled) {
					menu.add(Photogallery_1589451145_b195cfcbe5_Content.SHARE_GROUP_ID, index, Menu.NONE,
							R.string.photo_context_menu_share);
				}

			}
		}
	}

	private void setupShareIntent(int index) {
		if (shareEnabled) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");

			Intent chooser = null;

			String src = getPhotoPath(index);

			if (src != "") {
				// The stream extra is a content URI built from the provider authority plus the
				// asset path, so the receiving app reads the asset through that provider.
				share.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://com.mivorio.dev732456.app921450.provider.FileAssetProvider/"
								+ src));

				chooser = Intent.createChooser(share,
						getString(R.string.share_using));

			}

			if (chooser != null) {
				startActivity(chooser);
			}
		}
	}

	// BEGIN_CUSTOM_CODE_methods
	@Override
	public void onItemClick(int index) {
		// The detail activity class is loaded by name at run time. A ClassNotFoundException is
		// swallowed, so a missing class makes taps do nothing.
		String className = "com.mivorio.dev732456.app921450.Photogallery_1589451145_b195cfcbe5_Content";

		try {
			Class<?> clazz = Class.forName(className);

			Intent intent = new Intent(this, clazz);
			// CLEAR_TOP reuses an existing detail activity in the task instead of stacking
			// another. The "index_position" extra tells it which photo to show.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityStarter.start(this, intent);
		} catch (ClassNotFoundException e) {
			// If the class can't be loaded for some reason,
			// simply ignore the click and do nothing
		}
	}
	// END_CUSTOM_CODE_methods
}
