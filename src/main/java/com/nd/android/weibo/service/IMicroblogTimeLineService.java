/*
 * A contract for reading microblog timelines: followed users, circles, custom and plain groups,
 * squares, topics, hand-picked posts and one user's posts, plus a lookup by start and end time.
 * Most list calls page by a maximum or minimum microblog id with a limit and a count flag. Every
 * call except getSquareTopicTopMicroblogList takes a virtual org type and id.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the microblog lists: followed users, circles, groups, squares, topics, hand-picked and a user's own.
 */
public interface IMicroblogTimeLineService {

    MicroblogDetailList getCircleMicroblogList(String circleId, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException;

    /**
     * This takes both maxMid and minMid plus a fold flag, unlike getGroupMicroblogList, which
     * pages by maxMid only.
     */
    MicroblogDetailList getCustomGroupMicroblogList(String groupUuid, long maxMid, long minMid, int limit, boolean count, boolean fold, long virtualOrgType, long virtualOrgId) throws DaoException;

    /**
     * Followed users' posts page by both bounds and can be folded, like the custom group list but
     * with no group id.
     */
    MicroblogDetailList getFollowUserMicroblogList(long maxMid, long minMid, int limit, boolean count, boolean fold, long virtualOrgType, long virtualOrgId) throws DaoException;

    MicroblogDetailList getGroupMicroblogList(String groupUuid, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException;

    /**
     * Hand-picked posts page by offset and limit rather than by microblog id, and are scoped by
     * type and id strings.
     */
    MicroblogDetailList getHandpickMicroblogList(int offset, int limit, boolean count, String scopeType, String scopeId, long virtualOrgType, long virtualOrgId) throws DaoException;

    /**
     * This takes a start and end time instead of microblog ids and returns a MicroblogTimeScope.
     */
    MicroblogTimeScope getMidScopeWithTimeScope(long startTime, long endTime, long virtualOrgType, long virtualOrgId) throws DaoException;

    MicroblogDetailList getSquareMicroblogList(String uuid, long minMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException;

    /**
     * These two square lists take minId and no uuid, unlike getSquareMicroblogList.
     */
    MicroblogDetailList getSquareMicroblogListByScope(long minId, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException;

    MicroblogDetailList getSquareMicroblogListBySquare(long minId, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException;

    /**
     * This takes no paging, scope or org arguments at all.
     */
    MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException;

    MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String tagName, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException;

    /**
     * This pages by maxMid alone; the overload below also takes minMid.
     */
    MicroblogDetailList getUserMicroblogList(long uid, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException;

    MicroblogDetailList getUserMicroblogList(long uid, long maxMid, long minMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException;
}
