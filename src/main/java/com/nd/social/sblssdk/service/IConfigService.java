/*
 * One call reads the user's configuration and lets the data layer's DaoException through.
 */
package com.nd.social.sblssdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;

/**
 * 配置Service
 */
public interface IConfigService {

	UserConfigInfo getConfigInfo() throws DaoException;
}
