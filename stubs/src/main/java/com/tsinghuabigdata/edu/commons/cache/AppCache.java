// Stand-in for the tsinghuabigdata edu commons library (not served): the process-wide in-memory
// cache of request results, each entry kept for the time it was put with.
package com.tsinghuabigdata.edu.commons.cache;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

public class AppCache {

    private static final AppCache INSTANCE = new AppCache();

    private final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    public static AppCache getInstance() {
        return INSTANCE;
    }

    /** The value put under key, or null when there is none or its time is up. */
    public Object getCache(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() >= entry.expiresAt) {
            entries.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    /** Keeps value under key for expiration milliseconds. */
    public void putCache(String key, Object value, long expiration) {
        entries.put(key, new Entry(value, SystemClock.elapsedRealtime() + expiration));
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public void evictAll() {
        entries.clear();
    }

    private static class Entry {
        final Object value;
        final long expiresAt;

        Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
