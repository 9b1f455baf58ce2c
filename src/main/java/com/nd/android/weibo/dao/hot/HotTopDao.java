/*
 * Builds request URLs for the hot-list endpoints of the microblog service and sends them through
 * the inherited RestDao get and delete calls, mapping each response onto a bean class. Every URL
 * starts from the ${MicroBlogUrl}hotlists prefix. Query parameters are appended by hand or, for
 * the user history calls, through ToolUtils.getParamString. Shorter overloads forward to longer
 * ones with -1 for orgId and virtualId, and only those longer ones pass the URL through
 * VirtualOrgHelper.addVirtualOrg. The class declares no fields of its own, so each call depends
 * only on its arguments.
 */
package com.nd.android.weibo.dao.hot;

import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.common.ToolUtils;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Description： 热门话题DAO
 */
public class HotTopDao extends RestDao<HotWbTopInfos> {

	public HotTopDao() {
		// never runs; keeps a reference to the hot-fix Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nd.smartcan.frame.dao.RestDao#getResourceUri()
	 */
	@Override
	protected String getResourceUri() {
		// Used as the base only by getTopInfo and cancelTopInfo. The other methods write their
		// paths from the hotlists prefix themselves, so changing this value does not move them.
		return "${MicroBlogUrl}hotlists/top_info";
	}

	/**
	 * 获取热门微博信息
	 */
	public HotWbTopInfos getTopInfo() throws DaoException {
		// Both ids at -1 is the value that every overload without org arguments in this class
		// forwards.
		return getTopInfo(-1, -1);
	}

	/**
	 * 获取热门微博信息
	 */
	public HotWbTopInfos getTopInfo(long orgId, long virtualId) throws DaoException {
		// No query string is added here, so addVirtualOrg receives the bare top_info path.
		return get(VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgId, virtualId), null, HotWbTopInfos.class);
	}

	/**
	 * 获取热门微博信息
	 */
	public HotWbTopInfos getTopInfo(String scopeType, String scopeId) throws DaoException {
		return getTopInfo(scopeType, scopeId, -1, -1);
	}

	/**
	 * 获取热门微博信息
	 */
	public HotWbTopInfos getTopInfo(String scopeType, String scopeId, long orgId, long virtualId) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		// scope_id is only sent together with a non-empty scope_type, and a scopeId given alone is
		// dropped. For example, ("group", "42") gives top_info?scope_type=group&scope_id=42, while
		// ("", "42") gives plain top_info.
		if (!TextUtils.isEmpty(scopeType)) {
			builder.append("?").append("scope_type").append("=").append(scopeType);
			if (!TextUtils.isEmpty(scopeId)) {
				builder.append("&").append("scope_id").append("=").append(scopeId);
			}
		}
		// Here addVirtualOrg receives a URL that may already carry a query string opened with "?".
		return get(VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId), null, HotWbTopInfos.class);
	}

	/**
	 * 获取热门话题歷史
	 */
	public HotEarliestList getHotEarliest(String scopeType, String scopeId) throws DaoException {

		// Unlike getTopInfo, this URL is not passed through addVirtualOrg, so the history list
		// takes no org ids.
		StringBuffer resourceUri = new StringBuffer("${MicroBlogUrl}hotlists");
		resourceUri.append("/history");
		if (!TextUtils.isEmpty(scopeType)) {
			resourceUri.append("?").append("scope_type").append("=").append(scopeType);
			if (!TextUtils.isEmpty(scopeId)) {
				resourceUri.append("&").append("scope_id").append("=").append(scopeId);
			}
		}
		return get(resourceUri.toString(), null, HotEarliestList.class);
	}

	/**
	 * 获取热门话题歷史
	 */
	public HotEarliestList getHotEarliest() throws DaoException {

		// Same path as the scoped overload with no query string at all.
		StringBuffer resourceUri = new StringBuffer("${MicroBlogUrl}hotlists");
		resourceUri.append("/history");
		return get(resourceUri.toString(), null, HotEarliestList.class);
	}

	/**
	 * 获取热门微博
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param filter
	 *            过滤类型
	 * @param startTime
	 *            起始时间
	 */
	public HotMicroblogInfos getHotMicroblogInfos(int filter, long startTime, int page, int size) throws DaoException {
		return getHotMicroblogInfos(filter, startTime, page, size, -1, -1);
	}

	/**
	 * 获取热门微博
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param filter
	 *            过滤类型
	 * @param startTime
	 *            起始时间
	 */
	public HotMicroblogInfos getHotMicroblogInfos(int filter, long startTime, int page, int size, long orgId,
			long virtualId) throws DaoException {

		StringBuilder builder = new StringBuilder("${MicroBlogUrl}hotlists");
		// filter is a path segment, and page is always the first query parameter, so every later
		// parameter can start with "&". For example, filter 1, page 2, startTime 0 and size 20
		// give hotlists/1?page=2&size=20.
		builder.append("/").append(filter).append("?").append("page").append("=").append(page);
		// startTime and size are only sent when positive. A value of 0 or below leaves the
		// parameter out.
		if (startTime > 0) {
			builder.append("&").append("start_time").append("=").append(startTime);
		}
		if (size > 0) {
			builder.append("&").append("size").append("=").append(size);
		}
		return get(VirtualOrgHelper.addVirtualOrg(builder.toString(), orgId, virtualId), null, HotMicroblogInfos.class);
	}

	/**
	 * 获取热门微博
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param filter
	 *            过滤类型
	 * @param scopeType
	 *            作用域类型
	 * @param scopeId
	 *            作用域ID
	 * @param startTime
	 *            起始时间
	 */
	public HotMicroblogInfos getHotMicroblogInfos(int filter, long startTime, int page, int size, String scopeType,
			String scopeId) throws DaoException {
		return getHotMicroblogInfos(filter, startTime, page, size, scopeType, scopeId, -1, -1);
	}

	/**
	 * 获取热门微博
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param filter
	 *            过滤类型
	 * @param scopeType
	 *            作用域类型
	 * @param scopeId
	 *            作用域ID
	 * @param startTime
	 *            起始时间
	 */
	public HotMicroblogInfos getHotMicroblogInfos(int filter, long startTime, int page, int size, String scopeType,
			String scopeId, long orgId, long virtualId) throws DaoException {

		StringBuilder builder = new StringBuilder("${MicroBlogUrl}hotlists");
		// Same URL shape as the org-only overload, with the scope parameters added after size.
		builder.append("/").append(filter).append("?").append("page").append("=").append(page);
		if (startTime > 0) {
			builder.append("&").append("start_time").append("=").append(startTime);
		}
		if (size > 0) {
			builder.append("&").append("size").append("=").append(size);
		}

		// Scope is appended with "&" because page has already opened the query. The scope_id rule
		// matches getTopInfo: it is only sent with a non-empty scope_type.
		if (!TextUtils.isEmpty(scopeType)) {
			builder.append("&").append("scope_type").append("=").append(scopeType);
			if (!TextUtils.isEmpty(scopeId)) {
				builder.append("&").append("scope_id").append("=").append(scopeId);
			}
		}

		return get(VirtualOrgHelper.addVirtualOrg(builder.toString(), orgId, virtualId), null,
				HotMicroblogInfos.class);
	}

	/***
	 * 获取用户历史热门微博列表
	 * 
	 * @param offset
	 *            第页的偏移量
	 * @param limit
	 *            获取记录数
	 * @param type
	 *            微博类型
	 * @param uid
	 *            用户ID
	 */
	public HotEarliestList getUsrHotHistory(String uid, String type, long offset, int limit) throws DaoException {
		StringBuffer resourceUri = new StringBuffer("${MicroBlogUrl}hotlists");
		// uid is appended as a path segment. StringBuffer.append writes the text "null" for a null
		// uid.
		resourceUri.append("/history/").append(uid);

		Map<String, String> params = new HashMap<String, String>();
		// offset and limit are always sent and count is fixed to "true". type is only added when
		// it is non-empty.
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("count", "true");
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		// getParamString builds the query from the map. HashMap has no fixed iteration order, so
		// the order of parameters in the URL is not guaranteed.
		resourceUri.append("?").append(ToolUtils.getParamString(params));
		return get(resourceUri.toString(), null, HotEarliestList.class);
	}

	/***
	 * 获取历史热门微博总数
	 * 
	 * @param type
	 *            历史类型
	 */
	public HotHistoryCountList getHotHistoryCountList(String type) throws DaoException {
		StringBuffer resourceUri = new StringBuffer("${MicroBlogUrl}hotlists");
		// type is a path segment, and a null type becomes the text "null". There is no org
		// handling in either history_count overload.
		resourceUri.append("/history_count/").append(type);
		return get(resourceUri.toString(), null, HotHistoryCountList.class);
	}

	/***
	 * 获取历史热门微博总数
	 * 
	 * @param type
	 *            历史类型
	 */
	public HotHistoryCountList getHotHistoryCountList(String type, String scopeType, String scopeId)
			throws DaoException {
		StringBuffer resourceUri = new StringBuffer("${MicroBlogUrl}hotlists");
		resourceUri.append("/history_count/").append(type);
		// Scope follows the same rule as the other history calls: scope_id is only sent with a
		// non-empty scope_type.
		if (!TextUtils.isEmpty(scopeType)) {
			resourceUri.append("?").append("scope_type").append("=").append(scopeType);
			if (!TextUtils.isEmpty(scopeId)) {
				resourceUri.append("&").append("scope_id").append("=").append(scopeId);
			}
		}
		return get(resourceUri.toString(), null, HotHistoryCountList.class);
	}

	/***
	 * 获取用户历史热门微博列表
	 * 
	 * @param offset
	 *            第页的偏移量
	 * @param limit
	 *            获取记录数
	 * @param type
	 *            微博类型
	 * @param uid
	 *            用户ID
	 */
	public HotEarliestList getUsrHotHistory(String uid, String type, long offset, int limit, String scopeType,
			String scopeId) throws DaoException {
		StringBuffer resourceUri = new StringBuffer("${MicroBlogUrl}hotlists");
		resourceUri.append("/history/").append(uid);

		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("count", "true");
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		// Here scope goes into the parameter map, not the URL string, so it shares the unordered
		// output of getParamString.
		if (!TextUtils.isEmpty(scopeType)) {
			params.put("scope_type", scopeType);
			if (!TextUtils.isEmpty(scopeId)) {
				params.put("scope_id", scopeId);
			}
		}
		resourceUri.append("?").append(ToolUtils.getParamString(params));
		return get(resourceUri.toString(), null, HotEarliestList.class);
	}

	/**
	 * 取消热门微博信息
	 */
	public HotWbTopInfo cancelTopInfo(String filter) throws DaoException {
		return cancelTopInfo(filter, -1, -1);
	}

	/**
	 * 取消热门微博信息
	 */
	public HotWbTopInfo cancelTopInfo(String filter, long orgId, long virtualId) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		// filter becomes a path segment under top_info, and the request is sent as DELETE. It
		// returns a single HotWbTopInfo, not the HotWbTopInfos list type that the getters use.
		builder.append("/").append(filter);
		return delete(VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId), null, HotWbTopInfo.class);
	}
}
