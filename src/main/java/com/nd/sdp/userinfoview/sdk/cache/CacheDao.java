/*
 * Keeps lists of user info in a bounded in-memory LRU cache, keyed by component, uid and extra
 * params. update replaces the entry that has the same mangoId or appends a new one, and query
 * prunes entries older than a timestamp before returning the rest. A local broadcast for a
 * language change clears the whole cache. The constructor needs the injected context to register
 * that receiver, and the Module hands out one instance for the graph.
 */
package com.nd.sdp.userinfoview.sdk.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public class CacheDao implements ICacheDao {

    @AppContext
    @Inject
    Context mContext;

    /**
     * With LruCache's default entry size of one, CACHE_SIZE caps the number of keys, not the
     * number of user infos.
     */
    private LruCache<InfoKey, List<DBUserInfo>> mLruCache;

    private static final int CACHE_SIZE = 1000;

    private CacheDao() {
        mLruCache = new LruCache<>(CACHE_SIZE);
        // Must run before registration, because mContext is read on the next statement.
        Dagger.instance.getSDKCmp().inject(this);
        // The action is the resource id written as a decimal string, so senders must broadcast
        // that same string.
        IntentFilter filter = new IntentFilter(String.valueOf(R.id.uivs_lang_changed));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // Drops every key, so later queries miss until update fills the cache again.
                mLruCache.evictAll();
            }
        }, filter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<DBUserInfo> query(String component, long uid, long timestamp, Map<String, String> ext) {
        // Hits depend on InfoKey equality, and update builds its key from the same three parts.
        InfoKey key = new InfoKey(component, uid, ext);
        List<DBUserInfo> cache = mLruCache.get(key);
        if (cache == null) {
            // A miss returns a fresh empty list that is never stored in the cache.
            cache = new ArrayList<>();
        }
        Iterator<DBUserInfo> iterator = cache.iterator();
        while (iterator.hasNext()) {
            DBUserInfo next = iterator.next();
            // Pruning edits the cached list itself, so it persists, e.g. times 10 and 20 with
            // timestamp 15 keep only 20. The key is dropped once its list becomes empty.
            if (next.getUpdatedTime() < timestamp) {
                iterator.remove();
                if (cache.isEmpty()) {
                    mLruCache.remove(key);
                }
            }
        }
        // On a hit this is the cached list itself, so a caller that changes it changes the cache.
        return cache;
    }

    @Override
    public void update(DBUserInfo info, Map<String, String> extraParam) {

        String component = info.getComponentKey();
        long uid = info.getUid();
        InfoKey key = new InfoKey(component, uid, extraParam);

        List<DBUserInfo> old = mLruCache.get(key);
        if (old != null) {
            // 移除相同mangoId的旧数据后加入新数据
            ListIterator<DBUserInfo> iterator = old.listIterator();
            while (iterator.hasNext()) {
                DBUserInfo next = iterator.next();
                // Only the first entry with a matching mangoId is removed; the new info then goes
                // to the end of the list.
                if (EntStringUtil.equal(info.getMangoId(), next.getMangoId())) {
                    iterator.remove();
                    break;
                }
            }
            old.add(info);
        } else {
            // The first info for a key starts a new list under that key.
            ArrayList<DBUserInfo> list = new ArrayList<>();
            list.add(info);
            mLruCache.put(key, list);
        }
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        ICacheDao dbDao() {
            // The private constructor is reached only through this module method.
            return new CacheDao();
        }
    }
}
