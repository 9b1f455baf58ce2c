/*
 * Implements ISLBSService by passing each call straight to one SLBSDao with the same arguments. It
 * returns that call's result and lets DaoException propagate, with no caching, checks or changes.
 */
package com.nd.social.sblssdk.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nd.social.sblssdk.dao.SLBSDao;
import com.nd.social.sblssdk.service.ISLBSService;

import java.util.List;

/**
 * 位置共享Service的实现
 */
public class SLBSService implements ISLBSService {
	/**
	 * SLBSDao
	 */
	private SLBSDao mDao;

	/**
	 * 构造函数
	 */
	public SLBSService() {
		// Each service instance builds its own DAO, and every method below goes through it.
		mDao = new SLBSDao();
	}

	@Override
	public ShareInfo joinShareLocation(String groupID, String platform, List<String> usernameArray,
			LocationPoint startPoint, boolean force) throws DaoException {

		return mDao.joinShareLocation(groupID, platform, usernameArray, startPoint, force);
	}

	@Override
	public ShareLocationInfo uploadShareLocation(String groupID, boolean fetchshare, LocationPoint point)
			throws DaoException {
		return mDao.uploadShareLocation(groupID, fetchshare, point);
	}

	@Override
	public ShareLocationInfo getShareLocation(String groupID) throws DaoException {
		return mDao.getShareLocation(groupID);
	}

	@Override
	public ShareStatus getShareStatus(String groupID, String sharetype) throws DaoException {
		return mDao.getShareStatus(groupID, sharetype);
	}

	@Override
	public UserStatus exitShareLocation(String groupID) throws DaoException {
		return mDao.exitShareLocation(groupID);
	}
}
