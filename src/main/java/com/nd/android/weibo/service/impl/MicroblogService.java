/*
 * Implements the single-microblog contract on top of MicroblogDao, creating a new DAO for each
 * call. Most methods forward their arguments unchanged, but several map to DAO methods with other
 * names: createMicroblog to publishMicroblog, deleteMicroblog to deleteMicroblogInfo, and
 * getMicroblogDetailList to getMicroblogInfos. The field-based repostMicroblog overload fills a
 * MicroblogRepostInfo and then goes through the bean-based overload, so both repost paths reach
 * the DAO the same way.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.MicroblogDao;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.IMicroblogService;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Posts, reads, forwards, deletes and reports microblogs, and lists topics.
 */
public class MicroblogService implements IMicroblogService {

    @Override
    public MicroblogGlanceInfo addMicroblogGlance(String mbId, long orgId, long virtualId) throws DaoException {
        // The microblog id and org values pass through unchanged, and the DAO's glance info is
        // returned as is.
        return new MicroblogDao().addMicroblogGlance(mbId, orgId, virtualId);
    }

    @Override
    public MicroblogInfo createMicroblog(MicroblogPublishInfo publishInfo, long orgId, long virtualId) throws DaoException {
        // Create maps to the DAO's publishMicroblog, and the publish bean is passed on as the
        // caller built it.
        return new MicroblogDao().publishMicroblog(publishInfo, orgId, virtualId);
    }

    @Override
    public MicroblogInfo deleteMicroblog(String microblogId, long orgId, long virtualId) throws DaoException {
        // Delete maps to deleteMicroblogInfo, which returns a MicroblogInfo.
        return new MicroblogDao().deleteMicroblogInfo(microblogId, orgId, virtualId);
    }

    @Override
    public MicroblogTopicList getHotTopicList(MicroblogScope scope, int page, int size, boolean isShowCount, long orgId, long virtualId) throws DaoException {
        // The scope object goes to the DAO's scoped overload without being unpacked here.
        return new MicroblogDao().getHotTopicList(scope, page, size, isShowCount, orgId, virtualId);
    }

    @Override
    public MicroblogTopicList getHotTopicList(int page, int size, boolean isShowCount, long orgId, long virtualId) throws DaoException {
        // This unscoped overload calls the DAO's matching overload rather than passing a null
        // scope.
        return new MicroblogDao().getHotTopicList(page, size, isShowCount, orgId, virtualId);
    }

    @Override
    public MicroblogInfo getMicroblogDetail(String microblogId, long orgId, long virtualId) throws DaoException {
        // One microblog is read by id, and no cache is consulted here.
        return new MicroblogDao().getMicroblogDetail(microblogId, orgId, virtualId);
    }

    @Override
    public MicroblogDetailList getMicroblogDetailList(List<String> microblogIds, long orgId, long virtualId) throws DaoException {
        // The id list goes straight to getMicroblogInfos, and no check for a null or empty list is
        // made here.
        return new MicroblogDao().getMicroblogInfos(microblogIds, orgId, virtualId);
    }

    @Override
    public MicroblogDetailList getMicroblogRepostList(String microblogId, long sinceId, int count, boolean isThread, long orgId, long virtualId) throws DaoException {
        // sinceId, count and isThread reach the DAO in the same order they arrive.
        return new MicroblogDao().getMicroblogRepostList(microblogId, sinceId, count, isThread, orgId, virtualId);
    }

    @Override
    public MicroblogTopicList getSquareTopicList(int page, int size, boolean isShowCount, String scopeType, String scopeId) throws DaoException {
        // Square topics pass scope type and id as strings and no org ids.
        return new MicroblogDao().getSquareTopicList(page, size, isShowCount, scopeType, scopeId);
    }

    @Override
    public MicroblogTopicList markTopicTopMircroblagRead(String id) throws DaoException {
        // This takes only an id, with no org or virtual ids, and forwards it unchanged.
        return new MicroblogDao().markTopicTopMircroblagRead(id);
    }

    @Override
    public MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo, long orgId, long virtualId) throws DaoException {
        // This is the single path to the DAO for reposts, and the field-based overload funnels
        // here too.
        return new MicroblogDao().repostMicroblog(repostInfo, orgId, virtualId);
    }

    /**
     * Forwards the microblog with the given id, with a comment text, into the given scope.
     */
    @Override
    public MicroblogInfo repostMicroblog(String id, String content, String source, MicroblogScope scope, long orgId, long virtualId) throws DaoException {
        // The arguments are copied into a fresh bean, and null content or source is copied as
        // null.
        MicroblogRepostInfo repostInfo = new MicroblogRepostInfo();
        repostInfo.setId(id);
        repostInfo.setContent(content);
        repostInfo.setSource(source);
        // With a null scope, the bean keeps whatever scope values a new MicroblogRepostInfo holds.
        // A scope with type x and id 5 is copied as x and 5.
        if (scope != null) {
            repostInfo.setScopeType(scope.scopeType);
            repostInfo.setScopeId(scope.scopeId);
        }
        // This calls this class's own bean overload, so any change there also changes this path.
        return repostMicroblog(repostInfo, orgId, virtualId);
    }

    @Override
    public MicroblogReportInfo reportMicroblog(String microblogId, int reason, String content, long orgId, long virtualId) throws DaoException {
        // reason is forwarded as the int report code, with content as free text.
        return new MicroblogDao().reportMicroblog(microblogId, reason, content, orgId, virtualId);
    }
}
