/*
 * Implements the hot-content contract by passing each call, argument for argument and in the same
 * order, to a new HotTopDao. No result is changed or cached here, and DaoException from the DAO
 * reaches the caller unchanged. Scope and paging handling all sit in HotTopDao.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.dao.hot.HotTopDao;
import com.nd.android.weibo.service.IMicroblogHotService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the hot lists, their history and the items pinned at the top.
 */
public class MicroblogHotService implements IMicroblogHotService {

    @Override
    public HotEarliestList getHotEarliest(String scopeType, String scopeId) throws DaoException {
        // This takes no org ids, unlike getHotMicroblogInfos and getTopInfo.
        return new HotTopDao().getHotEarliest(scopeType, scopeId);
    }

    @Override
    public HotHistoryCountList getHotHistoryCountList(String type, String scopeType, String scopeId) throws DaoException {
        return new HotTopDao().getHotHistoryCountList(type, scopeType, scopeId);
    }

    @Override
    public HotMicroblogInfos getHotMicroblogInfos(int filter, long startTime, int page, int size, String scopeType, String scopeId, long orgId, long virtualId) throws DaoException {
        // All eight arguments go on in the same order, so the DAO's parameter order must match
        // this one.
        return new HotTopDao().getHotMicroblogInfos(filter, startTime, page, size, scopeType, scopeId, orgId, virtualId);
    }

    @Override
    public HotWbTopInfos getTopInfo(String scopeType, String scopeId, long orgId, long virtualId) throws DaoException {
        // The scoped overload forwards scopeType and scopeId as given, null included.
        return new HotTopDao().getTopInfo(scopeType, scopeId, orgId, virtualId);
    }

    @Override
    public HotWbTopInfos getTopInfo(long orgId, long virtualId) throws DaoException {
        // This maps to HotTopDao's two-argument getTopInfo, not to the scoped overload with null
        // scopes.
        return new HotTopDao().getTopInfo(orgId, virtualId);
    }

    @Override
    public HotEarliestList getUsrHotHistory(String uid, String type, long offset, int limit, String scopeType, String scopeId) throws DaoException {
        // uid is a String here, while the friendship and user calls take uid as a long.
        return new HotTopDao().getUsrHotHistory(uid, type, offset, limit, scopeType, scopeId);
    }
}
