/*
 * A contract for single-microblog operations and topic lists: glance, create, delete, read one or
 * many, list reposts, repost, report, and read hot or square topics. Most calls carry orgId and
 * virtualId, and every call throws DaoException.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Posts, reads, forwards, deletes and reports microblogs, and lists topics.
 */
public interface IMicroblogService {

    MicroblogGlanceInfo addMicroblogGlance(String mbId, long orgId, long virtualId) throws DaoException;

    MicroblogInfo createMicroblog(MicroblogPublishInfo publishInfo, long orgId, long virtualId) throws DaoException;

    MicroblogInfo deleteMicroblog(String microblogId, long orgId, long virtualId) throws DaoException;

    /**
     * This is the scoped variant of getHotTopicList; the overload below takes no MicroblogScope.
     */
    MicroblogTopicList getHotTopicList(MicroblogScope scope, int page, int size, boolean isShowCount, long orgId, long virtualId) throws DaoException;

    MicroblogTopicList getHotTopicList(int page, int size, boolean isShowCount, long orgId, long virtualId) throws DaoException;

    MicroblogInfo getMicroblogDetail(String microblogId, long orgId, long virtualId) throws DaoException;

    /**
     * This reads several microblogs in one call from a list of ids.
     */
    MicroblogDetailList getMicroblogDetailList(List<String> microblogIds, long orgId, long virtualId) throws DaoException;

    /**
     * sinceId and count page the reposts of one microblog, and isThread is passed on unchanged.
     */
    MicroblogDetailList getMicroblogRepostList(String microblogId, long sinceId, int count, boolean isThread, long orgId, long virtualId) throws DaoException;

    /**
     * Square topics take a scope type and id as strings and no org ids.
     */
    MicroblogTopicList getSquareTopicList(int page, int size, boolean isShowCount, String scopeType, String scopeId) throws DaoException;

    /**
     * This takes only an id, with no org or virtual ids, and returns a topic list.
     */
    MicroblogTopicList markTopicTopMircroblagRead(String id) throws DaoException;

    MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo, long orgId, long virtualId) throws DaoException;

    /**
     * A convenience overload: the implementation builds a MicroblogRepostInfo from these values
     * and calls the bean overload, and it sets no scope fields when scope is null.
     */
    MicroblogInfo repostMicroblog(String id, String content, String source, MicroblogScope scope, long orgId, long virtualId) throws DaoException;

    /**
     * reason is sent as an int code, with content as free text.
     */
    MicroblogReportInfo reportMicroblog(String microblogId, int reason, String content, long orgId, long virtualId) throws DaoException;
}
