// Stand-in for the tsinghuabigdata edu commons library (not served): entry point to the app's
// caches. This stand-in keeps them in memory only; init makes the cache folder and the bitmap
// cache (an eighth of the heap).
package com.tsinghuabigdata.edu.commons.cache;

import java.io.File;

public class CacheManager {

    private static BitmapLruCache bitmapLruCache;

    public static void init(File dir, int version) {
        dir.mkdirs();
        bitmapLruCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    public static AppCache getAppCache() {
        return AppCache.getInstance();
    }

    /** The bitmap cache made by init. */
    public static BitmapLruCache getBitmapLruCache() {
        return bitmapLruCache;
    }
}
