/*
 * Calls to the location sharing service, each about one group id: join with a start point, upload
 * a point, read members' places or the share status, and leave. Any of them may throw
 * DaoException.
 */
package com.nd.social.sblssdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

import java.util.List;

/**
 * 位置共享Service
 */
public interface ISLBSService {

	ShareInfo joinShareLocation(String groupID, String platform, List<String> usernameArray,
			LocationPoint startPoint, boolean force) throws DaoException;

	/**
	 * Returns the same type as getShareLocation, so an upload answer can carry members' places as
	 * well.
	 */
	ShareLocationInfo uploadShareLocation(String groupID, boolean fetchshare, LocationPoint point)
			throws DaoException;

	ShareLocationInfo getShareLocation(String groupID) throws DaoException;

	ShareStatus getShareStatus(String groupID, String sharetype) throws DaoException;

	UserStatus exitShareLocation(String groupID) throws DaoException;
}
