// Stand-in for AndBase's AbImageBaseCache (com.ab.cache.image): memory cache of bitmaps.
package com.ab.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class AbImageBaseCache {

	private static AbImageBaseCache instance = null;

	private final LruCache<String, Bitmap> cache;

	private AbImageBaseCache() {
		int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount());
			}
		};
	}

	public static synchronized AbImageBaseCache getInstance() {
		if (instance == null) {
			instance = new AbImageBaseCache();
		}
		return instance;
	}

	public String getCacheKey(String url, int width, int height) {
		return "#W" + width + "#H" + height + url;
	}

	/** 没有时为 null. */
	public Bitmap getBitmap(String key) {
		if (key == null) {
			return null;
		}
		return cache.get(key);
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}
}
