package com.norrotec.android.tool;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * One memory cache of decoded images shared by every screen's ImageLoader; it holds up to an
 * eighth of the app's memory, counted in bitmap bytes.
 */
public class LruImageCache implements ImageLoader.ImageCache {

    private static LruImageCache lruImageCache;

    private final LruCache<String, Bitmap> mMemoryCache;

    private LruImageCache() {
        // The cache takes an eighth of the heap limit: a 256 MB limit gives a 32 MB cache, counted
        // in bytes.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // This must use the same unit as maxSize; returning 1 here would turn the limit
                // into a count of entries.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * synchronized so that two threads calling at once cannot build two caches.
     */
    public static synchronized LruImageCache instance() {
        if (lruImageCache == null) {
            lruImageCache = new LruImageCache();
        }
        return lruImageCache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }
}
