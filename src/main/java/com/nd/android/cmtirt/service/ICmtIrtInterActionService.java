/*
 * Declares interaction operations, each taking orgId and virtualOrgId. They cover adding a praise,
 * tread or share from a CmtIrtPostInterAction, cancelling a praise or tread by business, object
 * type and object id, and three lists paged by maxId. Share has no cancel method.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Praises, treads and shares of objects, and the lists of interactions.
 */
public interface ICmtIrtInterActionService {

    CmtIrtInterAction praiseObject(CmtIrtPostInterAction data, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtInterAction treadObject(CmtIrtPostInterAction data, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtInterAction cancelTreadObject(String bizType, String objectType, String objectId, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtInterAction shareObject(CmtIrtPostInterAction data, long orgId, long virtualOrgId) throws DaoException;

    /**
     * The list methods page by maxId with limit and count. The two lists about the current user
     * take several object types, while getObjectPraiseList takes one object type and an object id.
     */
    CmtIrtInterActionList getAtMeObjectList(String bizType, List<String> objectTypes, long maxId, int limit, boolean count, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtInterActionList getPraiseMeObjectList(String bizType, List<String> objectTypes, long maxId, int limit, boolean count, long orgId, long virtualOrgId) throws DaoException;

    CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String objectId, long maxId, int limit, boolean count, long orgId, long virtualOrgId) throws DaoException;
}
