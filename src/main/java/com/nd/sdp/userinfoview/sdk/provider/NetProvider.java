/*
 * Last in the provider chain (priority 2), it asks the interceptor for the ids still unresolved,
 * converts and filters the reply, and writes the users to the database and the memory cache. It
 * then removes each returned user's id from the caller's list. The constructor injects the fields
 * through the SDK component, so that component must be ready before a NetProvider is made.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.entity.SMUserInfos;
import com.nd.sdp.userinfoview.sdk.interceptor.IInterceptor;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Users' information from the user-info service; what it gets is stored in the database and in
 * memory.
 */
public class NetProvider extends IProvider {

    @Inject
    ILog mILog;
    @Inject
    IDbDao mIDbDao;
    @Inject
    ICacheDao mICacheDao;
    @Inject
    IInterceptor mIInterceptor;

    public NetProvider() {
        Dagger.instance.getSDKCmp().inject(this);
    }

    @Override
    protected int getPriority() {
        return 2;
    }

    @Override
    public List<DBUserInfo> getInfos(String component, List<Long> ids, Map<String, String> ext) throws Exception {
        // An empty list skips the query and returns an empty result, leaving ids untouched.
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        // A copy of ids is passed, so the interceptor works on its own list while this method
        // later removes entries from the caller's one.
        SMUserInfos data = mIInterceptor.query(component, new ArrayList<>(ids), ext);
        if (data == null) {
            return new ArrayList<>();
        }
        List<DBUserInfo> result = UIVSUtil.get(component, ext, data);
        UIVSUtil.filterIllegalData(result);
        // The database gets the whole filtered batch at once, before the per-user cache updates
        // and id removals.
        mIDbDao.update(result);
        for (DBUserInfo info : result) {
            mICacheDao.update(info, ext);
            // Removing the uid marks that id as resolved for the caller; ids the service did not
            // return stay in the list.
            ids.remove(info.getUid());
        }
        return result;
    }
}
