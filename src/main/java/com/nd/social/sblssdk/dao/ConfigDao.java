/*
 * REST access to the configs resource: one GET that Jackson reads into a UserConfigInfo.
 */
package com.nd.social.sblssdk.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;

/**
 * 配置Dao
 */
public class ConfigDao extends RestDao<UserConfigInfo>{

    /**
     * 获取配置信息
     */
    public UserConfigInfo getConfigInfo() throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        // No query parameters are added, so the request goes to the resource URI exactly as it is.
        return get(builder.toString(), null, UserConfigInfo.class);
    }

    @Override
    protected String getResourceUri() {
        // The ${slbs_baseURL} token stays in the string here, and the methods in this document
        // append nothing to it.
        return "${slbs_baseURL}configs";
    }
}
