/*
 * Builds each request URL with a StringBuilder on the ${CmtIrtUrl} base, lets
 * VirtualOrgHelper.addVirtualOrg add the org ids this instance holds, and calls RestDao get, post
 * or delete with the bean class for the reply. Only the GETs go through getLogged, which logs the
 * URI with its start time. A DaoException from RestDao reaches the caller unchanged.
 */
package com.nd.android.cmtirt.dao.comment;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments of the comment and interaction server.
 */
public class CmtIrtCommentDao extends RestDao<CmtIrtComment> {

    /**
     * Passed to addVirtualOrg on every request; the no-argument constructor sets both to -1.
     */
    private final long orgId;
    private final long virtualOrgId;

    public CmtIrtCommentDao() {
        this(-1L, -1L);
    }

    public CmtIrtCommentDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        // ClientResource fills ${CmtIrtUrl} from the global argument that
        // CmtIrtConfigManager.setCmtIrtConfig binds, and it binds one only for a non-null URL, so
        // set the configuration before any request.
        return "${CmtIrtUrl}comments";
    }

    /**
     * If get throws, writeLog is never reached, so failed requests leave no log line.
     */
    private <T> T getLogged(StringBuilder url, Class<T> type) throws DaoException {
        long start = System.currentTimeMillis();
        String uri = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        T result = get(uri, null, type);
        CmtIrtSdkLog.writeLog(uri, start);
        return result;
    }

    public CmtIrtComment createComment(CmtIrtPostComment data) throws DaoException {
        // The uid is read at call time and is 0 when no configuration is set, since getCurrentUid
        // returns 0 then.
        StringBuilder url = new StringBuilder(getResourceUri()).append("?uid=").append(CmtIrtConfigManager.INSTANCE.getCurrentUid());
        return post(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), data, null, CmtIrtComment.class);
    }

    public CmtIrtComment deleteComment(String commentId) throws DaoException {
        // A null owner means the URL gets no owner argument.
        return deleteComment(commentId, null);
    }

    /**
     * Deletes a comment; the owner of the commented object may delete others' comments on it.
     */
    public CmtIrtComment deleteComment(String commentId, String ownerId) throws DaoException {
        // commentId goes into the path as given; owner, when present, is the first query argument,
        // so addVirtualOrg may get a URL with or without a '?'.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append(commentId);
        if (ownerId != null) {
            url.append("?owner=").append(ownerId);
        }
        return delete(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), null, CmtIrtComment.class);
    }

    private StringBuilder listUrl(String objectType, String objectId, int limit, boolean count) {
        // Values are appended as-is, and a null string becomes the text null; e.g. ("MICROBLOG",
        // "42", 20, true) gives
        // ${CmtIrtUrl}comments?object_type=MICROBLOG&object_id=42&$limit=20&$count=true.
        return new StringBuilder(getResourceUri()).append("?object_type=").append(objectType)
                .append("&object_id=").append(objectId).append("&$limit=").append(limit).append("&$count=")
                .append(count);
    }

    /**
     * A page (counted from 0) of the comments on an object, of the given comment type when one is given.
     */
    public CmtIrtCommentList getObjectCommentList(String objectType, String objectId, int page, int size,
            boolean count, String commentType) throws DaoException {
        // Page counts from 0: page 2 of size 20 gives $offset=40.
        StringBuilder url = listUrl(objectType, objectId, size, count).append("&$offset=").append(page * size);
        if (commentType != null) {
            url.append("&comment_type=").append(commentType);
        }
        return getLogged(url, CmtIrtCommentList.class);
    }

    /**
     * The comments on an object older than maxId (0 or less: from the newest), skipping offset of them.
     */
    public CmtIrtCommentList getObjectCommentList(String objectType, String objectId, long maxId, int limit,
            int offset, boolean count, String idType) throws DaoException {
        StringBuilder url = listUrl(objectType, objectId, limit, count).append("&$offset=").append(offset);
        // maxId of 0 or below leaves max_id out, while $offset is always sent, even when it is 0.
        if (maxId > 0) {
            url.append("&max_id=").append(maxId);
        }
        if (idType != null) {
            url.append("&id_type=").append(idType);
        }
        return getLogged(url, CmtIrtCommentList.class);
    }

    public CmtIrtCommentList getObjectCommentList(String objectType, String objectId, long maxId, int limit,
            boolean count) throws DaoException {
        return getObjectCommentList(objectType, objectId, maxId, limit, 0, count, null);
    }

    /**
     * The first comments on each of the objects, keyed by object id, in the given order ("asc" or "desc").
     */
    public Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit,
            boolean count, String orderBy) throws DaoException {
        Map<String, CmtIrtCommentList> result = new HashMap<>();
        // One GET per id, in turn. The HashMap keeps no order of objectIds, a repeated id is
        // fetched twice and the later reply kept, and an empty list returns an empty map; if any
        // request throws, the results gathered so far are lost.
        for (String objectId : objectIds) {
            StringBuilder url = listUrl(objectType, objectId, limit, count);
            if (orderBy != null) {
                url.append("&$orderby=").append(orderBy);
            }
            result.put(objectId, getLogged(url, CmtIrtCommentList.class));
        }
        return result;
    }

    public CmtIrtQuickCommentList getQuickCommentList(String objectType, int page, int size, boolean count)
            throws DaoException {
        // Uses its own path instead of getResourceUri, with the same paging: page 1 and size 10
        // give $offset=10&$limit=10.
        StringBuilder url = new StringBuilder("${CmtIrtUrl}quick_comments?object_type=").append(objectType)
                .append("&$offset=").append(page * size).append("&$limit=").append(size).append("&$count=").append(count);
        return getLogged(url, CmtIrtQuickCommentList.class);
    }

    /**
     * The comments others made on the user's objects of a business ("MICROBLOG"), as interactions older than maxId.
     */
    public CmtIrtInterActionList getUserReceivedCommentList(long uid, String bizType, long maxId, int limit,
            boolean count) throws DaoException {
        // Uses the uid passed in, not the configured current user, and fixes irt_type to COMMENT.
        StringBuilder url = new StringBuilder("${CmtIrtUrl}interactions/received/").append(uid)
                .append("?irt_type=COMMENT&biz_type=").append(bizType).append("&$limit=").append(limit)
                .append("&$count=").append(count);
        if (maxId > 0) {
            url.append("&max_id=").append(maxId);
        }
        return getLogged(url, CmtIrtInterActionList.class);
    }
}
