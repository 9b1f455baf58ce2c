/*
 * Fetches the app list through an AppListDao built from the cache key and role code; the page
 * delegate calls retrieveData, which passes the listener, extra map and cache flag to a new DAO on
 * every run.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.support.annotation.Nullable;

import com.nd.android.appbox.dao.AppListDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class RetrieveAppListCommand extends RetrieveDataCommand {

    private final AppListDao.CacheExtraKey cacheKey;
    private final String roleCode;

    public RetrieveAppListCommand(@Nullable AppListDao.CacheExtraKey cacheKey, String roleCode) {
        this.cacheKey = cacheKey;
        this.roleCode = roleCode;
    }

    public void retrieveAppList(IDataRetrieveListener listener, Map<String, Object> map, boolean useCache) {
        AppListDao appList = new AppListDao(cacheKey, roleCode);
        // Same expiry value as the roles command uses.
        appList.setExpireTime(7200);
        appList.get(listener, map, useCache);
    }

    @Override
    public void retrieveData(Object listener, Map map, boolean useCache) {
        retrieveAppList((IDataRetrieveListener) listener, map, useCache);
    }
}
