/*
 * Wraps the microblog, topic, repost, report and glance endpoints of the microblog service. Each
 * method builds a URL, usually passes it through VirtualOrgHelper.addVirtualOrg, then sends it
 * with the inherited RestDao get, post or delete and maps the response to a bean. Overloads
 * without org arguments forward -1 for orgId and virtualId, and the search and hot-topic chains
 * forward further defaults step by step down to one full method. Most methods read the clock
 * before the request and, after it returns, hand the URL and that start time to
 * WeiboSdkLog.writeLog. A DaoException from the request skips that log call.
 */
package com.nd.android.weibo.dao.microblog;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogGlanceParam;
import com.nd.android.weibo.dao.microblog.bean.MicroblogInfoIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPostReport;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 微博DAO
 */
public class MicroblogDao extends RestDao<MicroblogInfo> {

	public MicroblogDao() {
		// never runs; keeps a reference to the hot-fix Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// Base path for search, delete, publish, single detail and batch detail. Topics, reposts,
		// reports, glances and timelines use their own prefixes.
		return "${MicroBlogUrl}microblogs";
	}

	public MicroblogSearchList getSearchMicroblogList(String encodeKeyWord, String fieldInit, boolean count, int size,
			int page, boolean isShowTopic) throws DaoException {
		// fromUserId, timeFrom and timeEnd all arrive as -1, which the full method treats as
		// absent by leaving out uid, mints and maxts.
		return getSearchMicroblogList(encodeKeyWord, fieldInit, count, size, page, isShowTopic, -1, -1, -1);
	}

	/**
	 * 根据关键字查询某些字段的微博列表
	 * 
	 * @param encodeKeyWord
	 *            关键字
	 * @param fieldInit
	 *            赋值域
	 * @param count
	 *            是否返回记录总数
	 * @param size
	 *            获取记录数
	 * @param page
	 *            记录偏移量
	 * @param isShowTopic
	 *            是否只返回总数
	 * @param fromUserId
	 *            指定用户ID
	 * @param timeFrom
	 *            搜索的起始时间
	 * @param timeEnd
	 *            搜索中止时间
	 */
	public MicroblogSearchList getSearchMicroblogList(String encodeKeyWord, String fieldInit, boolean count, int size,
			int page, boolean isShowTopic, long fromUserId, long timeFrom, long timeEnd) throws DaoException {
		// Adds -1 for orgId and virtualId, the same default every org-less overload in this class
		// uses.
		return getSearchMicroblogList(encodeKeyWord, fieldInit, count, size, page, isShowTopic, fromUserId, timeFrom,
				timeEnd, -1, -1);
	}

	/**
	 * 微博搜索
	 * 
	 * @param encodeKeyWord
	 *            关键字
	 * @param fieldInit
	 *            赋值域
	 * @param count
	 *            是否返回记录总数
	 * @param size
	 *            获取记录数
	 * @param page
	 *            记录偏移量
	 * @param isShowTopic
	 *            是否只返回总数
	 * @param fromUserId
	 *            指定用户ID
	 * @param timeFrom
	 *            搜索的起始时间
	 * @param timeEnd
	 *            搜索中止时间
	 */
	public MicroblogSearchList getSearchMicroblogList(String encodeKeyWord, String fieldInit, boolean count, int size,
			int page, boolean isShowTopic, long fromUserId, long timeFrom, long timeEnd, long orgId, long virtualId)
			throws DaoException {
		// The start time is taken before the URL is built, so the logged span covers building as
		// well as the request.
		long time = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder();
		// Only the keyword goes through Uri.encode; every other value is appended as it is. Each
		// fixed segment ends in "&", and countonly closes the list without one, so the optional
		// parameters below all start with "&".
		builder.append(getResourceUri()).append("/search?").append("keyword").append("=")
				.append(Uri.encode(encodeKeyWord)).append("&");

		// A null fieldInit leaves out content, but an empty string still sends "content=".
		if (fieldInit != null) {
			builder.append("content").append("=").append(fieldInit).append("&");
		}
		// Arguments map to parameters as follows: count to $count, size to $limit, page to $offset
		// and isShowTopic to countonly. page is used directly as the offset, so size 20 and page
		// 40 give $limit=20&$offset=40.
		builder.append("objecttype").append("=").append("microblogs").append("&")
				.append("$count").append("=").append(count).append("&").append("$limit")
				.append("=").append(size).append("&").append("$offset").append("=").append(page).append("&")
				.append("countonly").append("=").append(isShowTopic);
		// Only exactly -1 means absent. A value of 0 or any other negative is still sent, so
		// timeFrom 0 adds mints=0.
		if (fromUserId != -1) {
			builder.append("&").append("uid").append("=").append(fromUserId);
		}
		if (timeFrom != -1) {
			builder.append("&").append("mints").append("=").append(timeFrom);

		}
		if (timeEnd != -1) {
			builder.append("&").append("maxts").append("=").append(timeEnd);

		}
		String uri = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId);
		MicroblogSearchList searchListResult = get(uri, null, MicroblogSearchList.class);
		// This line is reached only when get returns without throwing.
		WeiboSdkLog.writeLog(uri, time);
		return searchListResult;
	}

	/**
	 * 根据关键字查询微博列表
	 * 
	 * @param encodeKeyWord
	 *            关键字
	 * @param count
	 *            是否返回记录总数
	 * @param size
	 *            获取记录数
	 * @param page
	 *            记录偏移量
	 * @param isShowTopic
	 *            是否只返回总数
	 */
	public MicroblogSearchList getSearchMicroblogList(String encodeKeyWord, boolean count, int size, int page,
			boolean isShowTopic) throws DaoException {
		// Passes a null fieldInit, so no content parameter is sent.
		return getSearchMicroblogList(encodeKeyWord, null, count, size, page, isShowTopic);
	}

	/**
	 * 查看话题详情列表
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param isShowCount
	 *            是否显示话题数目
	 */
	public MicroblogTopicList getHotTopicList(int page, int size, boolean isShowCount) throws DaoException {
		return getHotTopicList(page, size, isShowCount, -1, -1);
	}

	/**
	 * 查看话题详情列表
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param isShowCount
	 *            是否显示话题数目
	 */
	public MicroblogTopicList getHotTopicList(int page, int size, boolean isShowCount, long orgId, long virtualId)
			throws DaoException {
		// A null scope makes the full method skip both scope parameters.
		return getHotTopicList(null, page, size, isShowCount, orgId, virtualId);
	}

	/**
	 * 查看话题详情列表
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param isShowCount
	 *            是否显示话题数目
	 */
	public MicroblogTopicList getHotTopicList(MicroblogScope microblogScope, int page, int size, boolean isShowCount)
			throws DaoException {
		return getHotTopicList(microblogScope, page, size, isShowCount, -1, -1);
	}

	/**
	 * 查看话题详情列表 (Rest版本)
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param isShowCount
	 *            是否显示话题数目
	 */
	public MicroblogTopicList getHotTopicList(MicroblogScope microblogScope, int page, int size, boolean isShowCount,
			long orgId, long virtualId) throws DaoException {
		long time = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder();
		// page comes first, and each optional scope part ends with "&". size and $count always
		// close the URL, so it never ends with a trailing "&". For example, page 1, scope
		// "group"/"7", size 10 and false give
		// topiclist?page=1&scope_type=group&scope_id=7&size=10&$count=false.
		builder.append("${MicroBlogUrl}topics").append("/topiclist?").append("page").append("=")
				.append(page).append("&");
		// Scope needs a non-null object with a non-empty scopeType. scopeId is only read once
		// scopeType has passed that check.
		if (microblogScope != null && !TextUtils.isEmpty(microblogScope.scopeType)) {
			builder.append("scope_type").append("=").append(microblogScope.scopeType).append("&");
			if (!TextUtils.isEmpty(microblogScope.scopeId)) {
				builder.append("scope_id").append("=").append(microblogScope.scopeId).append("&");
			}
		}
		builder.append("size").append("=").append(size).append("&").append("$count")
				.append("=").append(isShowCount);

		String uri = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId);
		MicroblogTopicList topicList = get(uri, null, MicroblogTopicList.class);
		WeiboSdkLog.writeLog(uri, time);
		return topicList;
	}

	/**
	 * 获取话题广场列表（Rest版本）
	 * 
	 * @param page
	 *            页号
	 * @param size
	 *            页面大小
	 * @param isShowCount
	 *            是否显示话题数目
	 * @param scopeType
	 *            作用域类型
	 * @param scopeId
	 *            作用域ID
	 */
	public MicroblogTopicList getSquareTopicList(int page, int size, boolean isShowCount, String scopeType,
			String scopeId) throws DaoException {
		StringBuilder builder = new StringBuilder();
		// No org ids and no logging here. Scope is added after $count, with the same
		// scope_id-only-with-scope_type rule.
		builder.append("${MicroBlogUrl}topics").append("/list?").append("page").append("=").append(page)
				.append("&").append("size").append("=").append(size).append("&")
				.append("$count").append("=").append(isShowCount);
		if (!TextUtils.isEmpty(scopeType)) {
			builder.append("&").append("scope_type").append("=").append(scopeType);
			if (!TextUtils.isEmpty(scopeId)) {
				builder.append("&").append("scope_id").append("=").append(scopeId);
			}
		}
		return get(builder.toString(), null, MicroblogTopicList.class);
	}

	/**
	 * 置顶微博入口红点已读设置
	 */
	public MicroblogTopicList markTopicTopMircroblagRead(String id) throws DaoException {
		StringBuilder builder = new StringBuilder();
		// POSTs the id in a MicroblogGlanceParam body to topics/read and maps the reply to
		// MicroblogTopicList. No org ids are added and nothing is logged.
		builder.append("${MicroBlogUrl}topics").append("/read");
		MicroblogGlanceParam param = new MicroblogGlanceParam();
		param.setMbId(id);
		return post(builder.toString(), param, null, MicroblogTopicList.class);
	}

	/**
	 * 删除微博
	 * 
	 * @param microblogId
	 *            微博id
	 */
	public MicroblogInfo deleteMicroblogInfo(String microblogId) throws DaoException {
		return deleteMicroblogInfo(microblogId, -1, -1);
	}

	/**
	 * 删除微博
	 * 
	 * @param microblogId
	 *            微博id
	 */
	public MicroblogInfo deleteMicroblogInfo(String microblogId, long orgId, long virtualId) throws DaoException {
		long time = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder();
		// The id is a path segment under microblogs, sent as DELETE. getMicroblogDetail uses the
		// same path with GET.
		builder.append(getResourceUri()).append("/").append(microblogId);
		String url = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId);
		MicroblogInfo info = delete(url, null, MicroblogInfo.class);
		WeiboSdkLog.writeLog(url, time);
		return info;
	}

	/**
	 * 发布微博
	 * 
	 * @param publishInfo
	 *            发布的微博信息
	 */
	public MicroblogInfo publishMicroblog(MicroblogPublishInfo publishInfo) throws DaoException {
		return publishMicroblog(publishInfo, -1, -1);
	}

	/**
	 * 发布微博
	 * 
	 * @param publishInfo
	 *            发布的微博信息
	 * @param orgId
	 *            组织机构ID
	 * @param virtualId
	 *            虚拟组织机构ID
	 */
	public MicroblogInfo publishMicroblog(MicroblogPublishInfo publishInfo, long orgId, long virtualId)
			throws DaoException {
		long time = System.currentTimeMillis();
		String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), orgId, virtualId);
		// The publishInfo bean is the request body. The URL is the bare microblogs path plus
		// whatever addVirtualOrg adds.
		MicroblogInfo info = post(url, publishInfo, null, MicroblogInfo.class);
		WeiboSdkLog.writeLog(url, time);
		return info;
	}

	/**
	 * 获取微博详情
	 * 
	 * @param microblogId
	 *            微博ID
	 */
	public MicroblogInfo getMicroblogDetail(String microblogId) throws DaoException {
		return getMicroblogDetail(microblogId, -1, -1);
	}

	/**
	 * 获取微博详情
	 * 
	 * @param microblogId
	 *            微博ID
	 */
	public MicroblogInfo getMicroblogDetail(String microblogId, long orgId, long virtualId) throws DaoException {
		long time = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder();
		// The same path shape as deleteMicroblogInfo, but sent with GET.
		builder.append(getResourceUri()).append("/").append(microblogId);
		String uri = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId);
		MicroblogInfo info = get(uri, null, MicroblogInfo.class);
		WeiboSdkLog.writeLog(uri, time);
		return info;
	}

	/**
	 * 批量获取微博详情
	 * 
	 * @param microblogIds
	 *            微博ID列表
	 */
	public MicroblogDetailList getMicroblogInfos(List<String> microblogIds) throws DaoException {
		return getMicroblogInfos(microblogIds, -1, -1);
	}

	/**
	 * 批量获取微博详情
	 * 
	 * @param microblogIds
	 *            微博ID列表
	 */
	public MicroblogDetailList getMicroblogInfos(List<String> microblogIds, long orgId, long virtualId)
			throws DaoException {
		long time = System.currentTimeMillis();
		MicroblogDetailList infoList = null;
		// A null or empty id list returns an empty MicroblogDetailList with an empty items list.
		// No request is sent and nothing is logged.
		if (microblogIds == null || microblogIds.isEmpty()) {
			infoList = new MicroblogDetailList();
			infoList.setItems(new ArrayList<>());
			return infoList;
		}
		StringBuilder builder = new StringBuilder(getResourceUri()).append("/detail");
		// The ids travel in the POST body to microblogs/detail, not in the URL, so the URL length
		// does not grow with the list.
		MicroblogInfoIds ids = new MicroblogInfoIds();
		ids.setObjectIds(microblogIds);
		String url = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId);
		infoList = post(url, ids, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(url, time);
		return infoList;
	}

	/**
	 * 转发微博(Rest)
	 */
	public MicroblogInfo repostMicroblog(MicroblogRepostInfo repostInfo, long orgId, long virtualId)
			throws DaoException {
		long time = System.currentTimeMillis();
		// Reposts go to their own reposts path, not under microblogs. The repostInfo bean is sent
		// as the body.
		String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}reposts", orgId, virtualId);
		MicroblogInfo resultInfo = post(url, repostInfo, null, MicroblogInfo.class);
		WeiboSdkLog.writeLog(url, time);
		return resultInfo;
	}

	/**
	 * 举报微博
	 * 
	 * @param microblogId
	 *            微博ID
	 * @param reason
	 *            举报原因
	 * @param content
	 *            举报内容
	 */
	public MicroblogReportInfo reportMicroblog(String microblogId, int reason, String content) throws DaoException {
		return reportMicroblog(microblogId, reason, content, -1, -1);
	}

	/**
	 * 举报微博
	 * 
	 * @param microblogId
	 *            微博ID
	 * @param reason
	 *            举报原因
	 * @param content
	 *            举报内容
	 */
	public MicroblogReportInfo reportMicroblog(String microblogId, int reason, String content, long orgId, long virtualId)
			throws DaoException {
		long time = System.currentTimeMillis();
		// The int reason is stored through setType, and the report bean is POSTed to the reports
		// path.
		MicroblogPostReport report = new MicroblogPostReport();
		report.setMbId(microblogId);
		report.setType(reason);
		report.setContent(content);
		String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}reports", orgId, virtualId);
		MicroblogReportInfo reportInfo = post(url, report, null, MicroblogReportInfo.class);
		WeiboSdkLog.writeLog(url, time);
		return reportInfo;
	}

	/**
	 * 获取微博转发列表(Rest)
	 */
	public MicroblogDetailList getMicroblogRepostList(String microblogId, long sinceId, int size, boolean count)
			throws DaoException {
		// The caller's size is passed as the count parameter and the caller's count flag as
		// isThread. Their use in the URL is described below.
		return getMicroblogRepostList(microblogId, sinceId, size, count, -1, -1);
	}

	/**
	 * 获取微博转发列表(Rest)
	 * 
	 * @param microblogId
	 *            微博ID
	 * @param sinceId
	 *            最大微博ID
	 * @param count
	 *            获取条数
	 * @param isThread
	 *            是否返回记录总数
	 */
	public MicroblogDetailList getMicroblogRepostList(String microblogId, long sinceId, int count, boolean isThread,
			long orgId, long virtualId) throws DaoException {
		long time = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder();
		builder.append("${MicroBlogUrl}timelines").append("/").append("reposts").append("/").append(microblogId)
				.append("?");

		// sinceId is sent as max_mid with no check, so 0 or -1 still appear in the URL. count goes
		// to $limit and isThread to $count. For example, (id "m1", 0, 20, true) gives
		// timelines/reposts/m1?max_mid=0&$limit=20&$count=true.
		builder.append("max_mid").append("=").append(sinceId).append("&");
		builder.append("$limit").append("=").append(count).append("&").append("$count")
				.append("=").append(isThread);
		String uri = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId);
		MicroblogDetailList list = get(uri, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(uri, time);
		return list;
	}

    /**
     * 添加微博浏览记录
     */
    public MicroblogGlanceInfo addMicroblogGlance(String mbId) throws DaoException {
        // Forwards -1 for both org ids, like the other short overloads.
        return addMicroblogGlance(mbId, -1, -1);
    }

    /**
     * 添加微博浏览记录
     */
    public MicroblogGlanceInfo addMicroblogGlance(String mbId,long orgId, long virtualId) throws DaoException {
        long time = System.currentTimeMillis();
        // The glance URL has no query of its own before addVirtualOrg. The id is carried in the
        // POST body as mbId.
        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}glances", orgId, virtualId);
        MicroblogGlanceParam param = new MicroblogGlanceParam();
        param.setMbId(mbId);
        MicroblogGlanceInfo glanceInfo = post(url, param, null, MicroblogGlanceInfo.class);
        WeiboSdkLog.writeLog(url, time);
        return glanceInfo;
    }
}
