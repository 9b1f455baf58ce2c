/*
 * Stand-in for the maker's version history SDK (not served): reads the app's published versions
 * from the version history service, a page at a time ("offset" counts pages of "limit" versions).
 */
package com.nd.smartcan.versionhistory;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VHCacheDao extends RestDao<VHCacheDao.Page> {

    private static final String DEFAULT_HOST = "https://versionhistory.platform.example/v0.1/";

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Page {
        @JsonProperty("items")
        List<VersionBean> items;
    }

    public List<VersionBean> getVersionHistory(Context context, Map<String, Object> params)
            throws DaoException, PackageManager.NameNotFoundException {
        Object host = params.get("host");
        int limit = ((Number) params.get("limit")).intValue();
        int page = ((Number) params.get("offset")).intValue();
        StringBuilder url = new StringBuilder(host == null ? DEFAULT_HOST : host.toString());
        if (url.charAt(url.length() - 1) != '/') {
            url.append('/');
        }
        url.append("apps/").append(context.getPackageName()).append("/versions?$offset=")
                .append(page * limit).append("&$limit=").append(limit);
        if (params.get("env") != null) {
            url.append("&env=").append(params.get("env"));
        }
        Page found = get(url.toString(), null, Page.class);
        return found.items == null ? new ArrayList<VersionBean>() : found.items;
    }
}
