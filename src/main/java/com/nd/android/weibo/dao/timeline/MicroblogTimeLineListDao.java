/*
 * Builds REST request URLs for several microblog timelines (community, rss_group, rss, city,
 * group, handpicked, user, square, scope, tags) and fetches each page through the inherited
 * RestDao get or post, decoding the reply into a MicroblogDetailList, or a MicroblogTimeScope for
 * the get_mid lookup. Most methods follow one sequence: record a start time, append a path under
 * getResourceUri, append the paging query, let VirtualOrgHelper.addVirtualOrg turn the builder
 * into the final URL, call the base class, then pass the URL and start time to
 * WeiboSdkLog.writeLog. Each short overload forwards to its long form with -1 for both virtual
 * organisation arguments. The class keeps no fields; the rss timeline reads the current uid from
 * MicroblogConfigManager.INSTANCE.
 */
package com.nd.android.weibo.dao.timeline;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.microblog.MicroblogTopicTag;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Although typed on MicroblogInfo, every request here passes its result class explicitly, so the
 * base class decodes into MicroblogDetailList or MicroblogTimeScope.
 */
public class MicroblogTimeLineListDao extends RestDao<MicroblogInfo> {
	
	/**
	 * Instantiates a new microblogTimeLine list dao.
	 */
	public MicroblogTimeLineListDao() {
		// Boolean.FALSE unboxes to false, so the print never runs; the branch only places a
		// reference to the Hack class in the constructor.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Lists microblogs of a community.
	 * @param circleId community identifier
	 * @param maxMid pagination offset identifier
	 * @param limit max item number per page
	 * @param count whether to request the total count
	 * @return  array
	 * @throws DaoException
	 */
	public MicroblogDetailList getCircleMicroblogList(String circleId, long maxMid, int limit, boolean count) throws DaoException {
		// Forwards with -1 for virtualOrgType and virtualOrgId; the helper receives those values
		// unchanged.
		return getCircleMicroblogList(circleId, maxMid, limit, count, -1, -1);
	}
	public MicroblogDetailList getCircleMicroblogList(String circleId, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
		// The start time is taken before the URL is built and handed to writeLog only after get
		// returns, so a DaoException from get skips the log call.
		long start = System.currentTimeMillis();
		// For circleId "c1", maxMid 0, limit 20, count true the builder holds
		// "${MicroBlogUrl}timelines/community/c1?max_mid=0&$limit=20&$count=true" before the
		// helper runs; circleId is inserted without encoding.
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("community")
			.append("/")
			.append(circleId)
			.append("?");
		// Every parameter except the last ends with "&", so the builder reaches the helper ending
		// in the $count value with no trailing separator.
		sb.append("max_mid").append("=").append(maxMid).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		// The helper gets the builder itself rather than a string and returns the URL that is both
		// requested and logged.
		String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		// A DaoException thrown by get propagates to the caller unchanged.
		MicroblogDetailList result = super.get(url, null,MicroblogDetailList.class);
		WeiboSdkLog.writeLog(url, start);
		return result;
	}
	
	public MicroblogDetailList getCustomGroupMicroblogList(String groupUuid, long maxMid, long minMid, int limit, boolean count, boolean fold) throws DaoException {

		return getCustomGroupMicroblogList(groupUuid, maxMid, minMid, limit, count, fold, -1, -1);
	}
	public MicroblogDetailList getCustomGroupMicroblogList(String groupUuid, long maxMid, long minMid, int limit, boolean count, boolean fold,
			long virtualOrgType, long virtualOrgId) throws DaoException {
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("rss_group")
			.append("/")
			.append(groupUuid)
			.append("?");
		sb.append("max_mid").append("=").append(maxMid).append("&");
		// -1 is the value that leaves min_mid out; with minMid -1 the query runs straight from
		// max_mid to $limit, and any other value, including 0, is sent.
		if(minMid != -1) {
			sb.append("min_mid").append("=").append(minMid).append("&");
		}
		// fold comes last here, so the builder ends with the fold value instead of the $count
		// value.
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count).append("&")
		  .append("fold").append("=").append(fold);
		
		String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(url, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(url, start);
		return result;
	}

	public MicroblogDetailList getFollowUserMicroblogList(long maxMid, long minMid, int limit, boolean count, boolean fold) throws DaoException {

		return getFollowUserMicroblogList(maxMid, minMid, limit, count, fold, -1, -1);
	}
	public MicroblogDetailList getFollowUserMicroblogList(long maxMid, long minMid, int limit, boolean count, boolean fold,
			long virtualOrgType, long virtualOrgId) throws DaoException {
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("rss")
			.append("/")
			.append(MicroblogConfigManager.INSTANCE.getCurrentUid())
			.append("?");
		sb.append("max_mid").append("=").append(maxMid).append("&");
		if(minMid != -1) {
			sb.append("min_mid").append("=").append(minMid).append("&");
		}
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count).append("&")
		  .append("fold").append("=").append(fold);
		
		String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);

		MicroblogDetailList result = super.get(url, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(url, start);
		return result;
	}

	/**
	 * Lists microblogs of the given city.
	 * @param cityName city name
	 * @param maxMid pagination offset identifier
	 * @param limit max item number per page
	 * @param count whether to request the total count
	 * @return  array
	 * @throws DaoException
	 */
	public MicroblogDetailList getSameCityMicroblogList(String cityName, long maxMid, int limit, boolean count) throws DaoException {
		return getSameCityMicroblogList(cityName, maxMid, limit, count, -1, -1);
	}
	public MicroblogDetailList getSameCityMicroblogList(String cityName, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("city")
			.append("/")
			.append(Uri.encode(cityName,"utf-8"))
			.append("?");
		sb.append("max_mid").append("=").append(maxMid).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		String url = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(url, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(url, start);
		return result;
	}

	public MicroblogDetailList getGroupMicroblogList(String groupUuid, long maxMid, int limit, boolean count) throws DaoException {

		return getGroupMicroblogList(groupUuid, maxMid, limit, count, -1, -1);
	}
	public MicroblogDetailList getGroupMicroblogList(String groupUuid, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {

		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("group")
			.append("/")
			.append(groupUuid)
			.append("?");
		sb.append("max_mid").append("=").append(maxMid).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);

		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(strUrl, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}

	/**
	 * Pages by numeric $offset instead of a max_mid cursor; t_type and t_id fill the virtual
	 * organisation role the other methods name virtualOrgType and virtualOrgId.
	 */
	public MicroblogDetailList getHandpickMicroblogList(int offset, int limit, boolean count,
															String scopeType, String scopeId, long t_type, long t_id)throws DaoException {
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
				.append("/")
				.append("handpicked")
				.append("?");
		sb.append("$offset").append("=").append(offset).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
				.append("$count").append("=").append(count);
		// TextUtils.isEmpty is true for null or "", so scope_id is sent only when a non-empty
		// scope_type is sent too; each pair starts with "&" because $count was appended without
		// one.
		if(!TextUtils.isEmpty(scopeType)) {
			sb.append("&").append("scope_type").append("=").append(scopeType);
			if(!TextUtils.isEmpty(scopeId)) {
				sb.append("&").append("scope_id").append("=").append(scopeId);
			}
		}
		
		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, t_type, t_id);
		
		MicroblogDetailList result = super.get(strUrl, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}
	
	/**
	 * Lists every microblog a user publishes.
	 * @param uid user identifier
	 * @param maxMid pagination offset identifier
	 * @param limit max item number per page
	 * @param count whether to request the total count
	 * @return  array
	 * @throws DaoException
	 */
	public MicroblogDetailList getUserMicroblogList(long uid, long maxMid, int limit, boolean count)throws DaoException {
		return getUserMicroblogList(uid, maxMid, limit, count,-1,-1);
	}
	public MicroblogDetailList getUserMicroblogList(long uid, long maxMid, int limit, boolean count,
			long virtualOrgType, long virtualOrgId)throws DaoException {

		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("user")
			.append("/")
			.append(uid)
			.append("?");
		sb.append("max_mid").append("=").append(maxMid).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(strUrl, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}

	/**
	 * Unlike the rss methods, this overload appends min_mid for every value, -1 included, and has
	 * no short form forwarding to it.
	 */
	public MicroblogDetailList getUserMicroblogList(long uid, long maxMid, long nMinid, int limit, boolean count,
			long virtualOrgType, long virtualOrgId)throws DaoException {
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("user")
			.append("/")
			.append(uid)
			.append("?");
		sb.append("max_mid").append("=").append(maxMid).append("&");
		sb.append("min_mid").append("=").append(nMinid).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(strUrl, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}

	/**
	 * Lists microblogs of a square.
	 * @param uuid square identifier
	 * @param nMinid pagination offset identifier, sent as max_mid
	 * @param limit max item number per page
	 * @param count whether to request the total count
	 * @return  array
	 * @throws DaoException
	 */
	public MicroblogDetailList getSquareMicroblogList(String uuid, long nMinid, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException {
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("square")
			.append("/")
			.append(uuid)
			.append("?");
		// The value is written as max_mid, the same cursor key the other timelines use.
		sb.append("max_mid").append("=").append(nMinid).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(strUrl, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}
	
	public MicroblogDetailList getSquareMicroblogListByScope(long minId, int limit, boolean count) throws DaoException {
		return getSquareMicroblogListByScope(minId, limit, count, -1, -1);
	}
	/**
	 * Uses the fixed path scope/0 with no identifier parameter; minId travels as max_mid, as in
	 * getSquareMicroblogListBySquare.
	 */
	public MicroblogDetailList getSquareMicroblogListByScope(long minId, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException{
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/");
		sb.append("scope");
		sb.append("/0").append("?");
		sb.append("max_mid").append("=").append(minId).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(strUrl, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}
	
	public MicroblogDetailList getSquareMicroblogListBySquare(long minId, int limit, boolean count) throws DaoException {
		return getSquareMicroblogListBySquare(minId, limit, count, -1, -1);
	}
	/**
	 * Same query as the scope variant but under square/0, so the two differ only in the path
	 * segment.
	 */
	public MicroblogDetailList getSquareMicroblogListBySquare(long minId, int limit, boolean count, long virtualOrgType, long virtualOrgId) throws DaoException{
		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/");
		sb.append("square");
		sb.append("/0").append("?");
		sb.append("max_mid").append("=").append(minId).append("&");
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(strUrl, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}
	
	/**
	 * Lists top topic microblogs.
	 * @return 
	 * @throws DaoException
	 */
	public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
		// Sends no query parameters and skips both the virtual organisation helper and the timing
		// log, so the URL is exactly the resource root plus /toptopics.
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("toptopics");
		
		return super.get(sb.toString(), null, MicroblogDetailList.class);
	}

	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String tagName, long maxMid, int limit, boolean count)throws DaoException {
		return getTopicMicroblogList(scope, tagName, maxMid, limit, count, -1, -1);
	}
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String tagName, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId)throws DaoException {

		long start = System.currentTimeMillis();
		// Here the tag name is a percent-encoded path segment, whereas
		// getTopicMicroblogListWithPost carries it in a request body.
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("tags")
			.append("/")
			.append(Uri.encode(tagName,"utf-8"))
			.append("?");
		sb.append("max_mid").append("=").append(maxMid).append("&"); 
		
		// A null scope leaves both scope keys out; a non-null scope appends scopeType and scopeId
		// as they are, with no emptiness check, so a null field would be written as text.
		if(scope != null) {
			sb.append("scope_type").append("=").append(scope.scopeType).append("&")
			  .append("scope_id").append("=").append(scope.scopeId).append("&");
		}
		
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
		
		MicroblogDetailList result = super.get(strUrl, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}
	
	/**
	 * Lists microblogs of the same tag.
	 * @param tagName  topic tag name
	 * @param maxMid pagination offset identifier
	 * @param limit max item number per page
	 * @param count whether to request the total count
	 * @return 
	 * @throws DaoException
	 */
	public MicroblogDetailList getTopicMicroblogList(String tagName, long maxMid, int limit, boolean count)throws DaoException {
		return getTopicMicroblogList(tagName, maxMid, limit, count, -1, -1);
	}
	public MicroblogDetailList getTopicMicroblogList(String tagName, long maxMid, int limit, boolean count, long virtualOrgType, long virtualOrgId)throws DaoException {
		// Delegates with a null scope, which drops both scope keys from the query.
		return getTopicMicroblogList(null, tagName, maxMid, limit, count, virtualOrgType, virtualOrgId);
	}
	
	public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String tagName, long maxMid, int limit, boolean count,
			long virtualOrgType, long virtualOrgId)throws DaoException {

		long start = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder(getResourceUri())
			.append("/")
			.append("tags")
			.append("?");
		sb.append("max_mid").append("=").append(maxMid).append("&"); 
		
		// Stricter than the GET variant: scope_type needs a non-empty value, and scope_id is sent
		// only together with it, so a scope with an empty type sends neither key.
		if(scope != null && !TextUtils.isEmpty(scope.scopeType)) {
			sb.append("scope_type").append("=").append(scope.scopeType).append("&");
			if(!TextUtils.isEmpty(scope.scopeId)) {
				sb.append("scope_id").append("=").append(scope.scopeId).append("&");
			}
		}
		
		sb.append("$limit").append("=").append(limit).append("&")
		  .append("$count").append("=").append(count);
		
		final String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);

		// the tag name is sent in the request body
		MicroblogTopicTag tagStruct = new MicroblogTopicTag();
		tagStruct.setmTagName(tagName);
		
		// The request uses POST with tagStruct as its body while all paging and scope values stay
		// in the query string, so the path is /tags with no tag segment.
		MicroblogDetailList result = super.post(strUrl, tagStruct, null, MicroblogDetailList.class);
		WeiboSdkLog.writeLog(strUrl, start);
		return result;
	}
	
	/**
	 * Gets the mid range of the microblogs between the given start and end time.
	 * A time that is not positive is left out of the request.
	 * @param startTime lower time bound
	 * @param endTime upper time bound
	 * @return  time scope
	 * @throws DaoException
	 */
	public MicroblogTimeScope getMidScopeWithTimeScope(long startTime, long endTime, long virtualOrgType, long virtualOrgId) throws DaoException {
		StringBuilder sb = new StringBuilder(getResourceUri())
								.append("/")
								.append("get_mid");	
		// Tracks whether "?" has been written yet, so the first bound added opens the query and a
		// second one joins with "&".
		boolean isParasEmpty = true;
		if(startTime > 0) {
			isParasEmpty = false;
			sb.append("?")
				.append("start_time=").append(startTime);
		}
		// With startTime 0 and endTime 500 the path becomes "get_mid?end_time=500"; with 100 and
		// 500 it becomes "get_mid?start_time=100&end_time=500".
		if(endTime > 0) {
			if(isParasEmpty) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append("end_time=").append(endTime);
		}
		// When neither bound is positive the helper receives the bare get_mid path with no "?".
		String strUrl = VirtualOrgHelper.addVirtualOrg(sb, virtualOrgType, virtualOrgId);
				
		return super.get(strUrl, null, MicroblogTimeScope.class);
	}
	
	@Override
	protected String getResourceUri() {
		// Every request URL in this class starts with this string, so each path segment above is
		// appended after "timelines".
		return "${MicroBlogUrl}timelines";
	}
}
