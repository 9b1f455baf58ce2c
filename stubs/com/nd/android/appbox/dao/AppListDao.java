/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.dao;

import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.model.AppList;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/** The user's app list (for a role when one is given), kept apart per cache key. */
public class AppListDao extends CacheDao<AppList> {

    /** A suffix ("name=value") that keeps the lists of different users apart. */
    public interface CacheExtraKey {
        String getCacheExtraKey();
    }

    private final CacheExtraKey mCacheExtraKey;
    private final String mRoleCode;

    public AppListDao(CacheExtraKey cacheExtraKey, String roleCode) {
        mCacheExtraKey = cacheExtraKey;
        mRoleCode = roleCode;
    }

    @Override
    protected String getResourceUri() {
        return AppManager.getInstance().getBaseUrl() + "apps";
    }

    /** For role "r" and key "cache_uid=7": base + "apps?role_code=r&cache_uid=7". */
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        StringBuilder url = new StringBuilder(getResourceUri());
        char separator = '?';
        if (!TextUtils.isEmpty(mRoleCode)) {
            url.append(separator).append("role_code=").append(mRoleCode);
            separator = '&';
        }
        String key = mCacheExtraKey == null ? null : mCacheExtraKey.getCacheExtraKey();
        if (!TextUtils.isEmpty(key)) {
            url.append(separator).append(key);
        }
        return super.getDefaultDetailDefine().withApi(url.toString());
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }
}
