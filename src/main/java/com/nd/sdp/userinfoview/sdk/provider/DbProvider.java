/*
 * Looks up each requested id in the database and accepts only rows newer than the validity window.
 * Every row found is written to the memory cache before it is returned, and its id is removed from
 * the caller's list. The ids left over are those the database could not answer. It reports
 * priority 1, while CacheProvider reports 0.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Users' information that is still valid in the database; what it finds is kept in memory too.
 */
public class DbProvider extends IProvider {

    @Inject
    ILog mILog;
    @Inject
    IDbDao mIDbDao;
    @Inject
    ICacheDao mICacheDao;
    @Inject
    @InvalidDuration
    long mInvalidDuration;

    public DbProvider() {
        Dagger.instance.getSDKCmp().inject(this);
    }

    @Override
    protected int getPriority() {
        return 1;
    }

    @Override
    public List<DBUserInfo> getInfos(String component, List<Long> ids, Map<String, String> ext) throws InterruptedException {
        List<DBUserInfo> result = new ArrayList<>();
        // One cutoff is used for the whole call, so every id is checked against the same time.
        long validSince = validSince(mInvalidDuration);
        for (Iterator<Long> iterator = ids.iterator(); iterator.hasNext(); ) {
            List<DBUserInfo> infos = mIDbDao.query(component, iterator.next(), validSince, ext);
            if (!infos.isEmpty()) {
                for (DBUserInfo info : infos) {
                    // Each row is written to the cache, so a later CacheProvider lookup can answer
                    // this id without going to the database.
                    mICacheDao.update(info, ext);
                }
                result.addAll(infos);
                // Removal goes through the iterator, so ids must be mutable. Ids with no valid row
                // stay in the list.
                iterator.remove();
            }
        }
        return result;
    }
}
