/*
 * Reads a business's setting from the configs resource. getConfig puts the business type into the
 * path, adds the organisation ids through VirtualOrgHelper, then GETs the URL and parses a
 * CmtIrtConfig.
 */
package com.nd.android.cmtirt.dao.config;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The comment and interaction server's setting of a business (its reward praise).
 */
public class CmtIrtConfigDao extends RestDao<CmtIrtConfig> {

    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}configs";
    }

    public CmtIrtConfig getConfig(String bizType, long orgId, long virtualOrgId) throws DaoException {
        // For bizType "news" the path becomes ${CmtIrtUrl}configs/news.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append(bizType);
        return get(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), null, CmtIrtConfig.class);
    }
}
