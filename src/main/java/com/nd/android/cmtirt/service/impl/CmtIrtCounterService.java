/*
 * Implements the counter lookups by building a new CmtIrtCounterDao for each call with the given
 * organisation ids, so nothing is kept between calls. The single-object lookup reuses the list
 * lookup with a one-element id list and unwraps the first item.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.dao.counter.CmtIrtCounterDao;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;
import java.util.List;

/**
 * Counts of comments and interactions on objects, and the current user's unread ones.
 */
public class CmtIrtCounterService implements ICmtIrtCounterService {

    @Override
    public CmtIrtObjectCounter getObjectCounter(String bizType, String objectType, String objectId, List<String> countTypes, long orgId, long virtualOrgId) throws DaoException {
        // Collections.singletonList gives an immutable list and accepts a null objectId, which
        // yields a one-element list holding null.
        CmtIrtObjectCounterList list = getObjectCounterList(bizType, objectType, Collections.singletonList(objectId), countTypes, orgId, virtualOrgId);
        // Returns null if the answer, its item list, or that list's contents are missing or empty.
        // The checks run in that order so none of them dereferences null. Otherwise only the first
        // item is kept, e.g. items [A, B] give A.
        return list == null || list.getItems() == null || list.getItems().isEmpty() ? null : list.getItems().get(0);
    }

    @Override
    public CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds, List<String> countTypes, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtCounterDao(orgId, virtualOrgId).getObjectCounterList(bizType, objectType, objectIds, countTypes);
    }

    @Override
    public CmtIrtUnreadCounter getObjectUnreadCounter(String bizType, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtCounterDao(orgId, virtualOrgId).getObjectUnreadCounter(bizType);
    }
}
