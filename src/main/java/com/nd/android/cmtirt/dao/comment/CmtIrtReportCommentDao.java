/*
 * Sends a report against a comment. reportComment posts a CmtIrtPostReportComment body to the
 * reports resource, with the organisation and virtual organisation added to the URL by
 * VirtualOrgHelper, and reads the answer as a CmtIrtReportComment. Both ids are fixed at
 * construction, so one instance always reports in the same organisation pair.
 */
package com.nd.android.cmtirt.dao.comment;

import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reports against comments.
 */
public class CmtIrtReportCommentDao extends RestDao<CmtIrtReportComment> {

    private final long orgId;
    private final long virtualOrgId;

    /**
     * Passes -1 for both ids to the two-id constructor.
     */
    public CmtIrtReportCommentDao() {
        this(-1L, -1L);
    }

    public CmtIrtReportCommentDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}reports";
    }

    public CmtIrtReportComment reportComment(CmtIrtPostReportComment data) throws DaoException {
        // A new StringBuilder on each call keeps the organisation part that the helper appends
        // from piling up on a shared URL.
        return post(VirtualOrgHelper.addVirtualOrg(new StringBuilder(getResourceUri()), orgId, virtualOrgId), data,
                null, CmtIrtReportComment.class);
    }
}
