/*
 * Builds the placeholder values used to bind BaseDao URL templates, and reads the current account
 * from UCManager. Errors are turned into defaults: a uid of 0 and not a guest.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

public final class URLParam {
	// 服务路径参数的替换
	public static final String USER_ID = "_userId";
	public static final String SERVICE_URL = "_url";
	public static final String GUARD_SERVICE_URL = "_guardUrl";
	public static final String ORG_NAME = "_orgName";

	private URLParam() {
	}

	/**
	 * 获取全局参数
	 *
	 * @return URL参数映射
	 */
	public static Map<String, Object> getGlobalParam() {
		// A new map is built on each call, so callers such as GuardDao.getGuardCoinInfo may add
		// entries without affecting other requests. The org name is fixed at "0".
		Map<String, Object> map = new HashMap<String, Object>();
		//服务器地址
		map.put(SERVICE_URL, PblEnv.getInstance().getUserHost());
		map.put(GUARD_SERVICE_URL, PblEnv.getInstance().getGuardHost());
		map.put(ORG_NAME, "0");
		map.put(USER_ID, getUserId());
		return map;
	}

	/**
	 * 获取当前登录用户的uid
	 *
	 * @return 当前用户uid，获取不到时为0
	 */
	public static long getUserId() {
		// Returns 0 when there is no current user, no user object, or a RuntimeException.
		long uid = 0;
		try {
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null) {
				User user = currentUser.getUser();
				if (user != null) {
					uid = user.getUid();
				}
			}
		} catch (RuntimeException e) {
			uid = 0;
		}
		return uid;
	}

	public static boolean isGuest() {
		boolean isGuest = false;
		try {
			isGuest = UCManager.getInstance().isGuest();
		} catch (RuntimeException e) {
			isGuest = false;
		}
		return isGuest;
	}
}
