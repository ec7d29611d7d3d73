package com.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;

/**
 * Bitmaps decoded from files, kept in a memory cache by path (or another key) that holds up to
 * an eighth of the heap.
 */
public class ImageLoader {
	private static ImageLoader instance = null;
	private final LruCache<String, Bitmap> memoryCache;

	private ImageLoader() {
		// Both the budget and sizeOf are counted in KiB, so the units must stay matched. For
		// example, a 256 MiB heap gives 262144 KiB / 8 = a 32768 KiB budget.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// A 640x480 ARGB_8888 bitmap is 1,228,800 bytes, which counts as 1200 here.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Synchronized so that two threads calling at once cannot each build their own cache.
	 */
	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/**
	 * Decodes the file at path; null when it is missing or not a picture.
	 */
	public Bitmap getBitmap(String path) {
		if (path == null || !new File(path).isFile())
			return null;
		return BitmapFactory.decodeFile(path);
	}

	public Bitmap getBitmapFromMemCache(String key) {
		if (key == null)
			return null;
		return memoryCache.get(key);
	}

	/**
	 * A null key or bitmap is not cached.
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (key == null || bitmap == null)
			return;
		memoryCache.put(key, bitmap);
	}

	public void removeBitmap(String key) {
		if (key == null)
			return;
		memoryCache.remove(key);
	}

	/**
	 * Shows the picture of path in imageView, from the cache or decoded (and then cached); the
	 * defaultRes drawable when there is none.
	 */
	public void loadImage(String path, Context context, int defaultRes, ImageView imageView) {
		Bitmap bitmap = getBitmapFromMemCache(path);
		if (bitmap == null) {
			bitmap = getBitmap(path);
			// A null result is not cached, so a missing or undecodable file is tried again on the
			// next call.
			addBitmapToMemoryCache(path, bitmap);
		}
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else
			imageView.setImageDrawable(context.getResources().getDrawable(defaultRes));
	}
}
