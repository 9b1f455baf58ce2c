package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads an area with the tree of areas below it from the activity service (areas/{area_id}).
 */
public class AreaTreeDao extends RestDao<AreaTreeNode> {

    public AreaTreeNode get(long areaId) throws DaoException {
        return get(ActSdkCfg.getInstance().getBaseUrl() + "areas/" + areaId, null, AreaTreeNode.class);
    }
}
