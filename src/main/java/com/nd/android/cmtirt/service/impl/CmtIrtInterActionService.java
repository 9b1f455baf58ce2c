/*
 * Implements the interaction service by mapping each method onto one of three CmtIrtInterActionDao
 * calls, with a new DAO built per call for the given organisation ids. Praise, tread and share
 * differ only in the type string passed to addInterAction or cancelInterAction, which the DAO
 * writes into the URL path. The three lists share getList and differ in path, irt_type filter and
 * object filter.
 */
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.interaction.CmtIrtInterActionDao;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;
import java.util.List;

/**
 * Praises, treads and shares of objects, and the lists of interactions.
 */
public class CmtIrtInterActionService implements ICmtIrtInterActionService {

    @Override
    public CmtIrtInterAction praiseObject(CmtIrtPostInterAction data, long orgId, long virtualOrgId) throws DaoException {
        // The literal "praise" becomes a path segment, so the request goes to
        // interactions/praise?uid=<current user>.
        return new CmtIrtInterActionDao(orgId, virtualOrgId).addInterAction("praise", data);
    }

    @Override
    public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, long orgId, long virtualOrgId) throws DaoException {
        // Cancelling goes through the DAO's delete, with business, object type and object id in
        // the query, so no body is sent.
        return new CmtIrtInterActionDao(orgId, virtualOrgId).cancelInterAction("praise", bizType, objectType, objectId);
    }

    @Override
    public CmtIrtInterAction treadObject(CmtIrtPostInterAction data, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtInterActionDao(orgId, virtualOrgId).addInterAction("tread", data);
    }

    @Override
    public CmtIrtInterAction cancelTreadObject(String bizType, String objectType, String objectId, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtInterActionDao(orgId, virtualOrgId).cancelInterAction("tread", bizType, objectType, objectId);
    }

    @Override
    public CmtIrtInterAction shareObject(CmtIrtPostInterAction data, long orgId, long virtualOrgId) throws DaoException {
        return new CmtIrtInterActionDao(orgId, virtualOrgId).addInterAction("share", data);
    }

    @Override
    public CmtIrtInterActionList getAtMeObjectList(String bizType, List<String> objectTypes, long maxId, int limit, boolean count, long orgId, long virtualOrgId) throws DaoException {
        // userPath("at") gives /at/<current uid>. A null irtType sends no irt_type filter and a
        // null objectId sends no object_id, so only business and object types narrow the list.
        return new CmtIrtInterActionDao(orgId, virtualOrgId).getList(CmtIrtInterActionDao.userPath("at"), null, bizType, objectTypes, null, maxId, limit, count);
    }

    @Override
    public CmtIrtInterActionList getPraiseMeObjectList(String bizType, List<String> objectTypes, long maxId, int limit, boolean count, long orgId, long virtualOrgId) throws DaoException {
        // The received path with irt_type PRAISE narrows interactions on the current user's
        // objects to praises. The filter value is upper case, while adding a praise uses the
        // lower-case path segment.
        return new CmtIrtInterActionDao(orgId, virtualOrgId).getList(CmtIrtInterActionDao.userPath("received"), "PRAISE", bizType, objectTypes, null, maxId, limit, count);
    }

    @Override
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String objectId, long maxId, int limit, boolean count, long orgId, long virtualOrgId) throws DaoException {
        // An empty path queries the interactions resource itself. The single object type is
        // wrapped in a list, so getList writes object_type=<type>, and objectId adds object_id.
        // With maxId 0 or below no max_id is sent, so the list is not cut off by id.
        return new CmtIrtInterActionDao(orgId, virtualOrgId).getList("", "PRAISE", bizType, Collections.singletonList(objectType), objectId, maxId, limit, count);
    }
}
