/*
 * Maps a room id to that room's member DataCache. getCache creates and stores an empty cache the
 * first time a room is asked for, so callers always get one. remove and clear drop whole rooms at
 * once.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The members of each chat room, a cache per room id, made on first use.
 */
public class MemberCacheManager {
    private final Map<String, DataCache<String, ChatRoomMember>> mCaches =
            new ConcurrentHashMap<String, DataCache<String, ChatRoomMember>>();

    /**
     * Synchronized so that two threads asking for the same new room get one shared cache rather
     * than each storing its own. A null room id throws in the map.
     */
    public synchronized DataCache<String, ChatRoomMember> getCache(String roomId) {
        DataCache<String, ChatRoomMember> cache = mCaches.get(roomId);
        if (cache == null) {
            cache = new DataCache<String, ChatRoomMember>();
            mCaches.put(roomId, cache);
        }
        return cache;
    }

    public void remove(String roomId) {
        mCaches.remove(roomId);
    }

    public void clear() {
        mCaches.clear();
    }
}
