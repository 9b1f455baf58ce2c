/*
 * Implements the timeline contract by passing each call, argument for argument and in the same
 * order, to a new MicroblogTimeLineListDao. The virtual org type and id arrive last and are handed
 * on last, and no paging value is checked or changed here. Results and DaoException come back from
 * the DAO untouched. Each call builds its own DAO, so nothing is shared across calls.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.timeline.MicroblogTimeLineListDao;
import com.nd.android.weibo.service.IMicroblogTimeLineService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the microblog lists: followed users, circles, groups, squares, topics, hand-picked and a user's own.
 */
public class MicroblogTimeLineService implements IMicroblogTimeLineService {

    @Override
    public MicroblogDetailList getCircleMicroblogList(String circleId, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
        // circleId and maxMid reach the DAO as given, and any check on them belongs to the DAO.
        return new MicroblogTimeLineListDao().getCircleMicroblogList(circleId, maxMid, limit, count, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getCustomGroupMicroblogList(String groupUuid, long maxMid, long minMid, int limit, boolean count, boolean fold, long virtualOrgType, long virtualOrgId) throws DaoException {
        // Both bounds and the fold flag go on unchanged, so maxMid 900 with minMid 100 reach the
        // DAO as 900 and 100.
        return new MicroblogTimeLineListDao().getCustomGroupMicroblogList(groupUuid, maxMid, minMid, limit, count, fold, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getFollowUserMicroblogList(long maxMid, long minMid, int limit, boolean count, boolean fold, long virtualOrgType, long virtualOrgId) throws DaoException {
        // This is the same forwarding as the custom group list, minus the group id.
        return new MicroblogTimeLineListDao().getFollowUserMicroblogList(maxMid, minMid, limit, count, fold, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getGroupMicroblogList(String groupUuid, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
        // The plain group list passes only maxMid, with no lower bound and no fold flag.
        return new MicroblogTimeLineListDao().getGroupMicroblogList(groupUuid, maxMid, limit, count, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getHandpickMicroblogList(int offset, int limit, boolean count, String scopeType, String scopeId, long virtualOrgType, long virtualOrgId) throws DaoException {
        // offset and limit are forwarded as ints, and the scope strings go on as given, null
        // included.
        return new MicroblogTimeLineListDao().getHandpickMicroblogList(offset, limit, count, scopeType, scopeId, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogTimeScope getMidScopeWithTimeScope(long startTime, long endTime, long virtualOrgType, long virtualOrgId) throws DaoException {
        // The start and end times are forwarded without any order check, so a start later than the
        // end reaches the DAO unchanged.
        return new MicroblogTimeLineListDao().getMidScopeWithTimeScope(startTime, endTime, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getSquareMicroblogList(String uuid, long minMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
        // The square uuid and minMid are forwarded, with the limit and count flag after them.
        return new MicroblogTimeLineListDao().getSquareMicroblogList(uuid, minMid, limit, count, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getSquareMicroblogListByScope(long minId, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
        // This pages by minId alone and sends no uuid, unlike getSquareMicroblogList.
        return new MicroblogTimeLineListDao().getSquareMicroblogListByScope(minId, limit, count, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getSquareMicroblogListBySquare(long minId, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
        // It has the same argument list as the scope variant but calls the DAO's square-based
        // method.
        return new MicroblogTimeLineListDao().getSquareMicroblogListBySquare(minId, limit, count, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
        // No arguments are passed, so the DAO's no-argument method decides the whole request.
        return new MicroblogTimeLineListDao().getSquareTopicTopMicroblogList();
    }

    @Override
    public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String tagName, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
        // The MicroblogScope object and tag name go on as objects, without being unpacked here.
        return new MicroblogTimeLineListDao().getTopicMicroblogListWithPost(scope, tagName, maxMid, limit, count, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getUserMicroblogList(long uid, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
        // This overload passes only maxMid; the DAO's matching overload must accept this argument
        // list.
        return new MicroblogTimeLineListDao().getUserMicroblogList(uid, maxMid, limit, count, virtualOrgType, virtualOrgId);
    }

    @Override
    public MicroblogDetailList getUserMicroblogList(long uid, long maxMid, long minMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
        // This overload adds minMid between maxMid and limit, and that order must match the DAO's
        // parameters.
        return new MicroblogTimeLineListDao().getUserMicroblogList(uid, maxMid, minMid, limit, count, virtualOrgType, virtualOrgId);
    }
}
