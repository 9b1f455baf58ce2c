/*
 * Builds the activity search URL from an ActSearchParams object and fetches results through
 * RestDao, typed as ActSearchResultList. The params object is kept by reference and read each time
 * getResourceUri runs, so later changes to it affect later requests.
 */
package com.nd.sdp.entiprise.activity.sdk.search;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ActSearchDao extends RestDao<ActSearchResultList>{
    /**
     * May be null, in which case getResourceUri returns the bare search address with no query
     * string.
     */
    private ActSearchParams mActSearchParams;

    public ActSearchDao(ActSearchParams actSearchParams) {
        mActSearchParams=actSearchParams;
    }

    //代理掉RestDao的get()方法


    public ActSearchResultList get() throws DaoException {
        // Passes null to RestDao's get, so every query parameter comes from the URL built in
        // getResourceUri.
        return super.get(null);
    }

    @Override
    protected String getResourceUri() {
        StringBuilder uri = new StringBuilder(ActSdkCfg.getInstance().getBaseUrl());
        uri.append("search");
        // Index just after "search", where the first query parameter begins; checked at the end to
        // turn a leading '&' into '?'.
        final int queryStart = uri.length();

        //搜索参数为空的情况下,直接返回基础搜索地址
        if (mActSearchParams == null) {
            return uri.toString();
        } else {
            // Only the keyword is percent-encoded; the other values are appended as given.
            if (!TextUtils.isEmpty(mActSearchParams.getKeyWord())) {
                uri.append("?keyword=").append(Uri.encode(mActSearchParams.getKeyWord()));
            }
            if (!TextUtils.isEmpty(mActSearchParams.getObject_types())) {
                uri.append("&object_types=").append(mActSearchParams.getObject_types());
            }
            if (mActSearchParams.isCount_only()) {
                uri.append("&count_only=true");
            }
            // Zero means unset for both timestamps, so a zero bound is never sent.
            if (mActSearchParams.getMints() != 0) {
                uri.append("&mints=").append(mActSearchParams.getMints());
            }
            if (mActSearchParams.getMaxts() != 0) {
                uri.append("&maxts=").append(mActSearchParams.getMaxts());
            }
            // The same count_only flag also adds $count, so the two parameters always appear
            // together.
            if (mActSearchParams.isCount_only()) {
                uri.append("&$count=true");
            }
            // Limit and offset are always sent, even when zero.
            uri.append("&$limit=").append(mActSearchParams.getLimit());
            uri.append("&$offset=").append(mActSearchParams.getOffset());
            if (!TextUtils.isEmpty(mActSearchParams.getScope_id())) {
                uri.append("&scope_id=").append(mActSearchParams.getScope_id());
            }
            if (!TextUtils.isEmpty(mActSearchParams.getScope_type())) {
                uri.append("&scope_type=").append(mActSearchParams.getScope_type());
            }
            // Without a keyword the query starts with '&', e.g. "search&$limit=10&$offset=0"
            // becomes "search?$limit=10&$offset=0".
            if (uri.length() > queryStart && uri.charAt(queryStart) == '&') {
                uri.setCharAt(queryStart, '?');
            }
            return uri.toString();
        }
    }
}
