/*
 * A contract for hot content: the earliest hot entries, history counts, paged hot microblogs,
 * pinned top items and one user's hot history. Most calls take a scope type and id.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the hot lists, their history and the items pinned at the top.
 */
public interface IMicroblogHotService {

    HotEarliestList getHotEarliest(String scopeType, String scopeId) throws DaoException;

    HotHistoryCountList getHotHistoryCountList(String type, String scopeType, String scopeId) throws DaoException;

    /**
     * page and size pick the page, and MicroblogHotService passes filter and startTime on
     * unchanged.
     */
    HotMicroblogInfos getHotMicroblogInfos(int filter, long startTime, int page, int size, String scopeType, String scopeId, long orgId, long virtualId) throws DaoException;

    HotWbTopInfos getTopInfo(String scopeType, String scopeId, long orgId, long virtualId) throws DaoException;

    /**
     * This overload has no scope arguments. MicroblogHotService maps it to HotTopDao's
     * two-argument getTopInfo.
     */
    HotWbTopInfos getTopInfo(long orgId, long virtualId) throws DaoException;

    /**
     * uid is a String here, and offset with limit page the history.
     */
    HotEarliestList getUsrHotHistory(String uid, String type, long offset, int limit, String scopeType, String scopeId) throws DaoException;
}
