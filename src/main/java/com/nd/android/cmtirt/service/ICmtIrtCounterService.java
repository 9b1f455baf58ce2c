/*
 * Declares counter lookups that all take the organisation and virtual organisation explicitly: one
 * object's counter, a list for several object ids, and the current user's unread counts for a
 * business.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Counts of comments and interactions on objects, and the current user's unread ones.
 */
public interface ICmtIrtCounterService {

    /**
     * Shaped like getObjectCounterList, with a single objectId in place of the id list.
     */
    CmtIrtObjectCounter getObjectCounter(String bizType, String objectType, String objectId, List<String> countTypes, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds, List<String> countTypes, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtUnreadCounter getObjectUnreadCounter(String bizType, long orgId, long virtualOrgId) throws DaoException;
}
