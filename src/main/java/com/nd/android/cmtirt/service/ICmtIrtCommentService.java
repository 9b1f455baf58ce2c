/*
 * Declares the comment operations: create, delete, list by object or by user, batch listing for
 * several objects, quick comments, replies to the current user, and reports. Every operation
 * except the offset-based getCommentList comes as a pair, one version ending in orgId and
 * virtualOrgId and one without them. Every method declares DaoException.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * Comments of the comment and interaction service: post, delete, list, report.
 */
public interface ICmtIrtCommentService {

    CmtIrtComment createComment(CmtIrtPostComment data) throws DaoException;

    CmtIrtComment createComment(CmtIrtPostComment data, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtComment deleteComment(String commentId) throws DaoException;

    CmtIrtComment deleteComment(String commentId, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtComment deleteComment(String commentId, String ownerId) throws DaoException;

    CmtIrtComment deleteComment(String commentId, String ownerId, long orgId, long virtualOrgId) throws DaoException;

    /**
     * Three getCommentList shapes exist: page and size paging, maxId with limit and offset plus an
     * id_type, and a maxId list taking a userId. The second parameter is a plain String in all of
     * them, whether it is named objectId or userId, so the overload is picked by argument count
     * and the remaining types, not by which id is meant.
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, int page, int size, boolean isWithCount, String comment_type) throws DaoException;

    CmtIrtCommentList getCommentList(String objectType, String objectId, int page, int size, boolean isWithCount, String comment_type, long orgId, long virtualOrgId) throws DaoException;

    /**
     * This is the only listing without an orgId and virtualOrgId counterpart.
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, long maxId, int limit, int offset, boolean isWithCount, String id_type) throws DaoException;

    CmtIrtCommentList getCommentList(String objectType, String userId, long maxId, int limit, boolean isWithCount) throws DaoException;

    CmtIrtCommentList getCommentList(String objectType, String userId, long maxId, int limit, boolean isWithCount, long orgId, long virtualOrgId) throws DaoException;

    /**
     * The batch form returns one CmtIrtCommentList per String key instead of a single list. The
     * orderBy versions differ only by that extra String, so dropping the argument quietly selects
     * the other overload.
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit, boolean isWithCount) throws DaoException;

    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit, boolean isWithCount, long orgId, long virtualOrgId) throws DaoException;

    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit, boolean isWithCount, String orderBy) throws DaoException;

    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIds, int limit, boolean isWithCount, String orderBy, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtQuickCommentList getQuickCommentList(String objectType, int page, int size) throws DaoException;

    CmtIrtQuickCommentList getQuickCommentList(String objectType, int page, int size, long orgId, long virtualOrgId) throws DaoException;

    /**
     * Unlike the other listings, replies come back as a CmtIrtInterActionList, the same type the
     * interaction service's lists return.
     */
    CmtIrtInterActionList getReplyMeCommentList(String objectType, long maxId, int limit, boolean isWithCount) throws DaoException;

    CmtIrtInterActionList getReplyMeCommentList(String objectType, long maxId, int limit, boolean isWithCount, long orgId, long virtualOrgId) throws DaoException;

    /**
     * Takes the same CmtIrtPostReportComment body that CmtIrtReportCommentDao posts.
     */
    CmtIrtReportComment reportComment(CmtIrtPostReportComment data) throws DaoException;

    CmtIrtReportComment reportComment(CmtIrtPostReportComment data, long orgId, long virtualOrgId) throws DaoException;
}
