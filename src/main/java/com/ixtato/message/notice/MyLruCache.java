/*
 * Keeps decoded bitmaps in a byte-limited LRU cache held in a static field, which every new
 * instance replaces for all users.
 */
package com.ixtato.message.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class MyLruCache {
	public static LruCache mLruCache = null;
	Context context;

	public MyLruCache() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// For example a 64 MB heap limit gives an 8 MB cache.
		int mCacheSize = maxMemory / 8;
		// 给LruCache分配1/8
		mLruCache = new LruCache<String, Bitmap>(mCacheSize) {
			// 必须重写此方法，来测量Bitmap的大小

			@Override
			protected int sizeOf(String key, Bitmap value) {

				// Weighs entries in bytes to match the limit, e.g. 120 row bytes times 30 rows is
				// 3600.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	// 添加缓存
	public synchronized void addBitmapToMemoryCache(String key, Bitmap bm) {
		if (key != null && bm != null) {
			mLruCache.put(key, bm);
		}
	}

	// 获取该资源在内存中缓存
	public synchronized Bitmap getBitmapFromMemCache(String key) {
		return (Bitmap) mLruCache.get(key);
	}

}
