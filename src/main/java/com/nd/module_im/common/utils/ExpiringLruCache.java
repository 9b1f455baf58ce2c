package com.nd.module_im.common.utils;

import android.os.SystemClock;
import android.support.v4.util.LruCache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An LRU cache of at most maxSize entries whose entries expire expireMillis after they were put.
 */
public class ExpiringLruCache<K, V> {
    private final long mExpireMillis;
    private final LruCache<K, Entry<V>> mCache;

    private static final class Entry<V> {
        final V value;
        final long putTime;

        Entry(V value, long putTime) {
            this.value = value;
            this.putTime = putTime;
        }
    }

    public ExpiringLruCache(int maxSize, long expireMillis) {
        mCache = new LruCache<>(maxSize);
        mExpireMillis = expireMillis;
    }

    private boolean expired(Entry<V> entry) {
        return SystemClock.elapsedRealtime() - entry.putTime > mExpireMillis;
    }

    /** The value under key, null when there is none or it has expired (an expired one is dropped). */
    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        Entry<V> entry = mCache.get(key);
        if (entry == null) {
            return null;
        }
        if (expired(entry)) {
            mCache.remove(key);
            return null;
        }
        return entry.value;
    }

    /** Stores value under key; a null key or value stores nothing. */
    public synchronized void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        mCache.put(key, new Entry<>(value, SystemClock.elapsedRealtime()));
    }

    public synchronized V remove(K key) {
        Entry<V> entry = key == null ? null : mCache.remove(key);
        return entry == null ? null : entry.value;
    }

    public synchronized void evictAll() {
        mCache.evictAll();
    }

    /** The values not expired, least recently used first. */
    public synchronized Map<K, V> snapshot() {
        Map<K, V> map = new LinkedHashMap<>();
        for (Map.Entry<K, Entry<V>> e : mCache.snapshot().entrySet()) {
            if (!expired(e.getValue())) {
                map.put(e.getKey(), e.getValue().value);
            }
        }
        return map;
    }
}
