/*
 * Static wrappers for the guard service endpoints. Each one builds an optional body map and a URL
 * template and passes them to BaseDao.doRequest. It also passes a fresh map from
 * URLParam.getGlobalParam, whose ${_guardUrl}, ${_url} and ${_orgName} values fill the template.
 * The response is parsed into the requested class, and request failures reach callers as
 * ResourceException. PblManager's methods forward to these.
 */
package com.nd.pbl.pblcomponent.sdk.dao;

import com.nd.pbl.pblcomponent.sdk.dao.base.BaseDao;
import com.nd.pbl.pblcomponent.sdk.dao.base.RequestType;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBoostUpgradeInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardBoostRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardCoinInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardMergeRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardTaskFinishInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesUpgradeInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 奇兽相关的服务端接口
 */
public final class GuardDao {

	private GuardDao() {
	}

	/**
	 * 从服务端请求加速升级奇兽
	 *
	 * @param sid         加速奇兽sid
	 * @param guardCoin    奇兽币
	 * @param uniqueNo    当前升级奇兽的唯一编号
	 * @return 加速升级结果对象
	 * @throws ResourceException
	 */
	public static SlavesBoostUpgradeInfo boostUpgrade(final String sid, final String guardCoin, final String uniqueNo) throws ResourceException {
		// Null arguments are still put into the map, so each key is sent even when its value is
		// null.
		Map<String, String> field = new HashMap<>();
		field.put("sid", sid);
		field.put("guard_coin", guardCoin);
		field.put("unique_no", uniqueNo);

		// 签名：guardCoin + sid + uniqueNo + 当前用户uid 的MD5
		StringBuilder sb = new StringBuilder();
		if (guardCoin != null) {
			sb.append(guardCoin);
		}
		if (sid != null) {
			sb.append(sid);
		}
		if (uniqueNo != null) {
			sb.append(uniqueNo);
		}
		sb.append(URLParam.getUserId());
		field.put("sign",MD5.getMD5(sb.toString()));

		return BaseDao.doRequest(RequestType.POST, "${_guardUrl}/v0.1/slaves/boostUpgrade", field, URLParam.getGlobalParam(), SlavesBoostUpgradeInfo.class);
	}

	/**
	 * 批量获取奇兽信息
	 *
	 * @param clazz 要返回的类，传数组或者是类
	 * @param sids  sid列表
	 * @param <T>   返回类型
	 * @return 批量奇兽信息
	 * @throws ResourceException
	 */
	public static <T> T getBatchGuardInfo(final Class<? extends T> clazz, final List<String> sids) throws ResourceException {
		Map<String, Object> field = new HashMap<>();
		// The whole sid list goes in as one value. The clazz argument decides whether the response
		// is parsed as an array or as a single object; PblManager's deprecated overload passes
		// SlavesBatchGuardInfo[].class.
		field.put("sids", sids);
		return BaseDao.doRequest(RequestType.POST, "${_guardUrl}/v0.1/slaves/batchGetGuardInfo", field, URLParam.getGlobalParam(), clazz);
	}

	/**
	 * 获取升级加速规则.
	 *
	 * @return 升级加速规则对象
	 * @throws ResourceException
	 */
	public static SlavesGuardBoostRuleInfo getGuardBoostRule() throws ResourceException {
		return BaseDao.doRequest(RequestType.GET, "${_guardUrl}/v0.1/slaves/upgrade/rule/boostRule",null, URLParam.getGlobalParam(), SlavesGuardBoostRuleInfo.class);
	}

	/**
	 * 获取指定用户的奇兽币
	 *
	 * @return 获取奇兽币数量
	 * @throws ResourceException
	 */
	public static SlavesGuardCoinInfo getGuardCoinInfo(long uid) throws ResourceException {
		UCManager ucManager = UCManager.getInstance();
		// Guest users are rejected before any request is made, with CLIENT_ERROR_UNAUTHORIZED.
		if(ucManager.isGuest()){
			throw new ResourceException(Status.CLIENT_ERROR_UNAUTHORIZED);
		}

		// getGlobalParam returns a new map on each call, so adding uid here affects only this
		// request. It fills ${uid}: uid 42 yields "<user
		// host>/v0.9/0/data?uid=42&field=guardCoin".
		Map<String, Object> extraMap = URLParam.getGlobalParam();
		extraMap.put("uid",uid);
		return BaseDao.doRequest(RequestType.GET, "${_url}/v0.9/${_orgName}/data?uid=${uid}&field=guardCoin",null, extraMap, SlavesGuardCoinInfo.class);

	}

	/**
	 * 获取容错合成规则
	 *
	 * @return 容错合成规则对象
	 * @throws ResourceException
	 */
	public static SlavesGuardMergeRuleInfo getGuardMergeRule() throws ResourceException {
		return BaseDao.doRequest(RequestType.GET, "${_guardUrl}/v0.1/slaves/upgrade/rule/mergeRule",null, URLParam.getGlobalParam(), SlavesGuardMergeRuleInfo.class);
	}

	/**
	 * 获取当前用户的用户成长任务是否全部完成
	 *
	 * @return 是否完成对象
	 * @throws ResourceException
	 */
	public static SlavesGuardTaskFinishInfo getGuardTaskIsFinish() throws ResourceException {
		return BaseDao.doRequest(RequestType.GET, "${_guardUrl}/v0.1/slaves/guardTaskIsFinish",null, URLParam.getGlobalParam(), SlavesGuardTaskFinishInfo.class);
	}

	/**
	 * 从服务端请求升级奇兽
	 *
	 * @param sid      奇兽sid
	 * @param uniqueNo 当前升级奇兽的唯一编号
	 * @return 奇兽升级对象
	 * @throws ResourceException
	 */
	public static SlavesUpgradeInfo upgrade(final String sid, final String uniqueNo) throws ResourceException {
		// Same body as boostUpgrade but without guard_coin and without a sign field.
		Map<String, String> field = new HashMap<>();
		field.put("sid", sid);
		field.put("unique_no", uniqueNo);
		return BaseDao.doRequest(RequestType.POST, "${_guardUrl}/v0.1/slaves/upgrade", field, URLParam.getGlobalParam(), SlavesUpgradeInfo.class);
	}
}
