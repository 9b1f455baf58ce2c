/*
 * Implements the comment service by forwarding each call to a DAO. Create, delete, list,
 * quick-comment and reply-to-me calls go to CmtIrtCommentDao, and reports go to
 * CmtIrtReportCommentDao. Every call builds a fresh DAO, so no request state is shared between
 * calls or threads through this class. Overloads that take orgId and virtualOrgId pass them to the
 * DAO constructor, while the others use the no-argument constructor and leave the org scope to the
 * DAO's defaults. Beyond forwarding, the only logic here is the desc default for orderBy, the
 * fixed true in quick-comment lookups and reading the current user id for reply-to-me lists.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.CmtIrtCommentDao;
import com.nd.android.cmtirt.dao.comment.CmtIrtReportCommentDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 评论服务实现
 *
 */
public class CmtIrtCommentService implements ICmtIrtCommentService {

    public CmtIrtCommentService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CmtIrtComment createComment(CmtIrtPostComment data) throws DaoException {
        // A new DAO per call means no org scope carries over from earlier calls. This overload
        // uses the DAO's default scope.
        return new CmtIrtCommentDao().createComment(data);
    }

    @Override
    public CmtIrtComment createComment(CmtIrtPostComment data, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtCommentDao(orgId, virtualOrgId).createComment(data);
    }

    @Override
    public CmtIrtComment deleteComment(String commentId) throws DaoException {
        return new CmtIrtCommentDao().deleteComment(commentId);
    }

    @Override
    public CmtIrtComment deleteComment(String commentId, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtCommentDao(orgId, virtualOrgId).deleteComment(commentId);
    }

    @Override
    public CmtIrtComment deleteComment(String commentId, String ownerId) throws DaoException {
        // ownerId is forwarded to the DAO's two-argument deleteComment rather than the single-id
        // form used above.
        return new CmtIrtCommentDao().deleteComment(commentId, ownerId);
    }

    @Override
    public CmtIrtComment deleteComment(String commentId, String ownerId, long orgId, long virtualOrgId)
            throws DaoException {
        return new CmtIrtCommentDao(orgId, virtualOrgId).deleteComment(commentId, ownerId);
    }

    @Override
    public CmtIrtCommentList getCommentList(String objectType, String objectId, int page, int size, boolean isWithCount, String comment_type) throws DaoException {
        // Page-based listing. comment_type is forwarded unchanged to getObjectCommentList.
        return new CmtIrtCommentDao().getObjectCommentList(objectType, objectId, page, size, isWithCount, comment_type);
    }

    @Override
    public CmtIrtCommentList getCommentList(String objectType, String objectId, int page, int size, boolean isWithCount, String comment_type, long orgId, long virtualOrgId) throws DaoException{
        return new CmtIrtCommentDao(orgId, virtualOrgId).getObjectCommentList(objectType, objectId, page, size, isWithCount, comment_type);
    }

    @Override
    public CmtIrtCommentList getCommentList(String objectType, String objectId, long maxId, int limit, int offset, boolean isWithCount, String id_type)
            throws DaoException {
        // Cursor-based listing. maxId, limit, offset and id_type go to the DAO overload with that
        // shape.
        return new CmtIrtCommentDao().getObjectCommentList(objectType, objectId, maxId, limit, offset, isWithCount,id_type);
    }

    @Override
    public CmtIrtCommentList getCommentList(String objectType, String userId, long maxId, int limit, boolean isWithCount) throws DaoException {
        // The second argument is a user id here. Java tells this overload apart from the
        // page-based one by its long maxId and missing page and size parameters, not by the names
        // of its string parameters.
        return new CmtIrtCommentDao().getObjectCommentList(objectType, userId, maxId, limit, isWithCount);
    }

    @Override
    public CmtIrtCommentList getCommentList(String objectType, String userId, long maxId, int limit, boolean isWithCount, long orgId, long virtualOrgId) throws DaoException {

        return new CmtIrtCommentDao(orgId, virtualOrgId).getObjectCommentList(objectType, userId, maxId, limit, isWithCount);
    }

    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit, boolean isWithCount) throws DaoException {
        // Defaults orderBy to desc and reaches the DAO through the five-argument overload, so both
        // paths share one DAO call.
        return getObjectCommentList(objectType, objectIds, limit, isWithCount, "desc");
    }

    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit, boolean isWithCount, long orgId, long virtualOrgId) throws DaoException {
        // Applies the same desc default, but through the org-scoped seven-argument overload.
        return getObjectCommentList(objectType, objectIds, limit, isWithCount, "desc", orgId,virtualOrgId );
    }

    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit, boolean isWithCount, String orderBy)
            throws DaoException{
        return new CmtIrtCommentDao().getObjectCommentList(objectType, objectIds, limit, isWithCount, orderBy);
    }

    @Override
    public Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit, boolean isWithCount, String orderBy, long orgId, long virtualOrgId)
            throws DaoException{
        return new CmtIrtCommentDao(orgId,virtualOrgId).getObjectCommentList(objectType, objectIds, limit, isWithCount, orderBy);
    }

    @Override
    public CmtIrtQuickCommentList getQuickCommentList(String objectType, int page, int size) throws DaoException {
        // Always passes true as the DAO's fourth argument, and callers cannot change it through
        // this service.
        return new CmtIrtCommentDao().getQuickCommentList(objectType, page, size, true);
    }

    @Override
    public CmtIrtQuickCommentList getQuickCommentList(String objectType, int page, int size, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtCommentDao(orgId, virtualOrgId).getQuickCommentList(objectType, page, size, true);
    }

    @Override
    public CmtIrtInterActionList getReplyMeCommentList(String objectType, long maxId, int limit, boolean isWithCount) throws DaoException {
        // The user id is read from CmtIrtConfigManager at call time, so the result follows whoever
        // is the current user at that moment.
        return new CmtIrtCommentDao().getUserReceivedCommentList(CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, maxId, limit, isWithCount);
    }

    @Override
    public CmtIrtInterActionList getReplyMeCommentList(String objectType, long maxId, int limit, boolean isWithCount, long orgId, long virtualOrgId) throws DaoException{
        return new CmtIrtCommentDao(orgId, virtualOrgId).getUserReceivedCommentList(CmtIrtConfigManager.INSTANCE.getCurrentUid(), objectType, maxId, limit, isWithCount);
    }

    @Override
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment data) throws DaoException {
        // Reports go through the separate report DAO, not CmtIrtCommentDao.
        return new CmtIrtReportCommentDao().reportComment(data);
    }

    @Override
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment data, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtReportCommentDao(orgId, virtualOrgId).reportComment(data);
    }
}
