/*
 * Looks up each requested id in the in-memory cache and accepts only entries newer than the
 * validity window. Each id it finds is removed from the caller's list, so the ids left are the
 * users it could not answer. It reports priority 0, while DbProvider reports 1.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Users' information that is still valid in memory.
 */
public class CacheProvider extends IProvider {

    @Inject
    ICacheDao mICacheDao;
    @Inject
    @InvalidDuration
    long mInvalidDuration;

    public CacheProvider() {
        Dagger.instance.getSDKCmp().inject(this);
    }

    @Override
    protected int getPriority() {
        return 0;
    }

    @Override
    public List<DBUserInfo> getInfos(String component, List<Long> ids, Map<String, String> ext) {
        List<DBUserInfo> result = new ArrayList<>();
        // The cutoff is computed once, so every id in this call is judged against the same time.
        long validSince = validSince(mInvalidDuration);
        // ids must be a mutable list. Found ids are removed through the iterator, which avoids a
        // ConcurrentModificationException.
        for (Iterator<Long> iterator = ids.iterator(); iterator.hasNext(); ) {
            List<DBUserInfo> infos = mICacheDao.query(component, iterator.next(), validSince, ext);
            // An id with several matching entries adds all of them, and an id with none stays in
            // ids.
            if (!infos.isEmpty()) {
                result.addAll(infos);
                iterator.remove();
            }
        }
        return result;
    }
}
