/*
 * Keeps decoded asset photos in one process-wide memory cache and loads misses in the background.
 * getInstance hands out the single cache, built on the application context so it keeps no caller's
 * activity. getBitmap answers a hit at once; on a miss it queues load on the one worker thread,
 * then posts the result to the main thread, where it is stored and passed to the listener. The map
 * is therefore only written on the main thread, and hand-overs arrive in the order they were asked
 * for.
 */
package com.mivorio.dev732456.app921450;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The process's cache of the gallery's asset photos. A miss loads the asset off the main thread
 * and hands it to the listener on the main thread.
 */
public class ImageCache {

	/**
	 * Created lazily under the class lock; the tests reset it by reflection to start with an empty
	 * cache.
	 */
	private static ImageCache instance = null;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Runs loads one at a time in submission order; asking twice for a path that is not yet cached
	 * queues two loads.
	 */
	private final Executor loader = Executors.newSingleThreadExecutor();
	// An eighth of the heap, counted in bytes
	private final LruCache<String, BitmapDrawable> bitmaps =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				// Sizes each entry by its bitmap's bytes so that the limit above is in bytes, e.g.
				// a 100x100 ARGB_8888 bitmap counts 40000.
				@Override
				protected int sizeOf(String path, BitmapDrawable bitmap) {
					return bitmap.getBitmap().getByteCount();
				}
			};

	private ImageCache(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context);
		}
		return instance;
	}

	/**
	 * Answers the cached photo, or null after starting to load it for the listener.
	 */
	public BitmapDrawable getBitmap(final String path, final ImageLoadListener listener) {
		BitmapDrawable cached = bitmaps.get(path);
		if (cached != null) {
			return cached;
		}
		// The listener runs on the main thread after the put, so a getBitmap made from the
		// listener already hits.
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable bitmap = load(path);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failed load is not cached, so a later call tries again; the listener
						// still gets the null.
						if (bitmap != null) {
							bitmaps.put(path, bitmap);
						}
						listener.onImageLoaded(bitmap);
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable load(String path) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// decodeStream gives null for data it cannot decode, which ends as the same null
				// result as a missing asset.
				return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
