/*
 * Implements IConfigService by passing each call to a ConfigDao. Each instance creates its own
 * ConfigDao when it is built.
 */
package com.nd.social.sblssdk.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;
import com.nd.social.sblssdk.dao.ConfigDao;
import com.nd.social.sblssdk.service.IConfigService;

/**
 * 配置Service的实现
 */
public class ConfigService implements IConfigService {

	private final ConfigDao mDao = new ConfigDao();

	@Override
	public UserConfigInfo getConfigInfo() throws DaoException {
		return mDao.getConfigInfo();
	}
}
