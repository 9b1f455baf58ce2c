package com.nd.pbl.pblcomponent.sdk;

import com.nd.pbl.pblcomponent.sdk.dao.GuardDao;
import com.nd.pbl.pblcomponent.sdk.dao.base.URLParam;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBatchGuardInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesBoostUpgradeInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardBoostRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardCoinInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardMergeRuleInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesGuardTaskFinishInfo;
import com.nd.pbl.pblcomponent.sdk.domain.SlavesUpgradeInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

public final class PblManager {
	private static final PblManager sInstance = new PblManager();

	private PblManager() {
	}

	/**
	 * 获取单实例
	 *
	 * @return 实例
	 */
	public static PblManager getInstance() {
		return sInstance;
	}

	/**
	 * 从服务端请求加速升级奇兽
	 *
	 * @param sid         加速奇兽sid，可为null
	 * @param guardCoin   奇兽币，可为null
	 * @param uniqueNo    当前升级奇兽的唯一编号
	 * @return 升级结果对象
	 * @throws ResourceException
	 */
	public SlavesBoostUpgradeInfo slavesBoostUpgrade(final String sid, final String guardCoin, final String uniqueNo) throws ResourceException {
		return GuardDao.boostUpgrade(sid, guardCoin, uniqueNo);
	}

	/**
	 * 批量获取奇兽信息
	 *
	 * @param clazz 要返回的类，传数组或者是类
	 * @param sids sid列表
	 * @param <T>  返回类型
	 * @return 批量奇兽信息
	 * @throws ResourceException
	 */
	public <T> T slavesGetBatchGuardInfo(final Class<? extends T> clazz, final List<String> sids) throws ResourceException {
		return GuardDao.getBatchGuardInfo(clazz, sids);
	}

	/**
	 * 批量获取奇兽信息
	 *
	 * @param sids sid列表
	 * @return 批量奇兽信息数组
	 * @throws ResourceException
	 */
	@Deprecated
	public SlavesBatchGuardInfo[] slavesGetBatchGuardInfo(final List<String> sids) throws ResourceException {
		return slavesGetBatchGuardInfo(SlavesBatchGuardInfo[].class, sids);
	}

	/**
	 * 获取升级加速规则.
	 *
	 * @return 升级加速规则对象
	 * @throws ResourceException
	 */
	public SlavesGuardBoostRuleInfo slavesGetGuardBoostRule() throws ResourceException {
		return GuardDao.getGuardBoostRule();
	}

	public String slavesGetGuardCoinInfo(long uid) throws ResourceException {
		String guardCoin = "";
		SlavesGuardCoinInfo guardCoinInfo = GuardDao.getGuardCoinInfo(uid);
		if (guardCoinInfo != null && guardCoinInfo.getResult() != null && guardCoinInfo.getResult().getGuardCoin() != null) {
			guardCoin = guardCoinInfo.getResult().getGuardCoin();
		}
		return guardCoin;
	}

	/**
	 * 获取当前用户奇兽币
	 *
	 * @throws ResourceException
	 */
	public String slavesGetGuardCoinInfo() throws ResourceException {
		return slavesGetGuardCoinInfo(URLParam.getUserId());
	}

	/**
	 * 获取容错合成规则
	 *
	 * @return 容错合成规则对象
	 * @throws ResourceException
	 */
	public SlavesGuardMergeRuleInfo slavesGetGuardMergeRule() throws ResourceException {
		return GuardDao.getGuardMergeRule();
	}

	/**
	 * 获取当前用户的用户成长任务是否全部完成
	 *
	 * @return 服务端返回finish为true时返回true，否则返回false
	 * @throws ResourceException
	 */
	public boolean slavesIsGuardTaskFinish() throws ResourceException {
		boolean b = false;
		SlavesGuardTaskFinishInfo guardTaskIsFinish = GuardDao.getGuardTaskIsFinish();
		if (null != guardTaskIsFinish && null != guardTaskIsFinish.getFinish()) {
			b = guardTaskIsFinish.getFinish().booleanValue();
		}
		return b;
	}

	/**
	 * 从服务端请求升级奇兽
	 *
	 * @param sid      奇兽sid，可为null
	 * @param uniqueNo 当前升级奇兽的唯一编号
	 * @return 升级结果对象
	 * @throws ResourceException
	 */
	public SlavesUpgradeInfo slavesUpgrade(final String sid, final String uniqueNo) throws ResourceException {
		return GuardDao.upgrade(sid, uniqueNo);
	}

}
