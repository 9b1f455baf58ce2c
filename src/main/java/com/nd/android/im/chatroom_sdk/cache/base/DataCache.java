/*
 * Values are kept in a ConcurrentHashMap under their own getKey. get and remove answer null for a
 * null key instead of passing it to the map, which rejects null keys. getAll copies the values
 * into a new list.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data kept in memory under their keys; data added again replaces the old.
 */
public class DataCache<K, V extends ICacheData<K>> {
    private final Map<K, V> mData = new ConcurrentHashMap<K, V>();

    public void addCache(V data) {
        mData.put(data.getKey(), data);
    }

    public V get(K key) {
        return key == null ? null : mData.get(key);
    }

    public V remove(K key) {
        return key == null ? null : mData.remove(key);
    }

    public List<V> getAll() {
        return new ArrayList<V>(mData.values());
    }

    public void clear() {
        mData.clear();
    }
}
