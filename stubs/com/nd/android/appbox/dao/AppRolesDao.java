/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.dao;

import com.nd.smartcan.frame.dao.CacheDao;

import java.util.Map;

/** The user's roles, read from the configured roles address ({"items": [{"code": ...}, ...]}). */
public class AppRolesDao extends CacheDao<Map> {
    private final String mRolesUrl;

    public AppRolesDao(String rolesUrl) {
        mRolesUrl = rolesUrl;
    }

    @Override
    protected String getResourceUri() {
        return mRolesUrl;
    }
}
