/*
 * Fetches counters from the counters resource for one organisation and virtual organisation, both
 * fixed at construction. getObjectCounterList POSTs the object ids in a CmtIrtTheadIds body and
 * puts the business, object type, current user id and optional count types in the query.
 * getObjectUnreadCounter GETs the current user's unread counts for a business. Both read the user
 * id from CmtIrtConfigManager at call time, so an instance picks up a change of user between
 * calls.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.bean.threads.CmtIrtTheadIds;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Counters of the comment and interaction server: the counts of objects and what the current user
 * has not read.
 */
public class CmtIrtCounterDao extends RestDao<CmtIrtObjectCounterList> {

    private final long orgId;
    private final long virtualOrgId;

    public CmtIrtCounterDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}counters";
    }

    /**
     * The counters of the objects, of the given count types, with what the current user did to each.
     */
    public CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds,
            List<String> countTypes) throws DaoException {
        // For bizType "news", objectType "blog" and current uid 42 the URL starts
        // ${CmtIrtUrl}counters/list?biz_type=news&object_type=blog&uid=42.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/list?biz_type=").append(bizType)
                .append("&object_type=").append(objectType).append("&uid=")
                .append(CmtIrtConfigManager.INSTANCE.getCurrentUid());
        // Null or empty countTypes leaves count_type out entirely; ["praise","share"] adds
        // &count_type=praise,share.
        if (countTypes != null && !countTypes.isEmpty()) {
            url.append("&count_type=").append(TextUtils.join(",", countTypes));
        }
        // Only the object ids go in the request body, so the length of the query does not grow
        // with the number of ids.
        CmtIrtTheadIds ids = new CmtIrtTheadIds();
        ids.setObjectIds(objectIds);
        return post(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), ids, null, CmtIrtObjectCounterList.class);
    }

    public CmtIrtUnreadCounter getObjectUnreadCounter(String bizType) throws DaoException {
        // Here the uid is a path segment, not a query parameter, e.g.
        // counters/unread/42?biz_type=news.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/unread/")
                .append(CmtIrtConfigManager.INSTANCE.getCurrentUid()).append("?biz_type=").append(bizType);
        return get(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), null, CmtIrtUnreadCounter.class);
    }
}
