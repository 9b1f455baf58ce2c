/*
 * Location-sharing calls against the slbs resource, each built on the same base URI from
 * getResourceUri. Join and status send JSON strings made by JsonUtils, the upload sends a request
 * bean, and fetch and withdraw send maps. RestDao's post, put and patch carry the body out and
 * read the reply into the bean class passed in. Failures of the HTTP call surface as DaoException,
 * while serialization failures are only printed.
 */
package com.nd.social.sblssdk.dao;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nd.social.sblssdk.dao.bean.JoinShareRequest;
import com.nd.social.sblssdk.dao.bean.UploadLocationRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 位置共享Dao
 */
public class SLBSDao extends RestDao<ShareStatus> {

	/**
	 * 加入分享群聊
	 * 
	 * @param force 是否覆盖
	 */
	public ShareInfo joinShareLocation(String groupID, String platform, List<String> usernameArray,
			LocationPoint startPoint, boolean force) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		// force travels as a query parameter, for example "...slbs?force=true", not in the JSON
		// body.
		builder.append("?force=").append(force);
		JoinShareRequest request = new JoinShareRequest();
		request.setSlbsId(groupID);
		// The caller's platform argument is stored in the "type" field. The "platform" field is
		// always the fixed string "android".
		request.setType(platform);
		request.setPlatform("android");
		// When usernameArray is null, users stays null in the request object.
		if (null != usernameArray) {
			request.setUsers(usernameArray);
		}
		
		request.setPoint(startPoint);
		String param = "";
		try {
			// If serialization throws IOException, the trace is printed and the empty string is
			// posted as the body.
			param = JsonUtils.obj2json(request);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return post(builder.toString(), param, null, ShareInfo.class);
	}

	/**
	 * 更新个人位置
	 */
	public ShareLocationInfo uploadShareLocation(String groupID, boolean fetchshare, LocationPoint point)
			throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());

		UploadLocationRequest request = new UploadLocationRequest();
		request.setSlbsId(groupID);
		request.setFetch(fetchshare);
		request.setPoint(point);
		request.setPlatform("android");

		// The request bean is handed to put as it is, and the base URI is used with no path
		// suffix.
		return put(builder.toString(), request, null, ShareLocationInfo.class);
	}

	/**
	 * 获取共享位置
	 */
	public ShareLocationInfo getShareLocation(String groupID) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		builder.append("/fetch");

		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The group id is sent under the same "slbs_id" key that the request beans use.
		paramMap.put("slbs_id", groupID);
		try {
			JsonUtils.map2jsonStr(paramMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return post(builder.toString(), paramMap, null, ShareLocationInfo.class);
	}

	/**
	 * 获取分享状态
	 */
	public ShareStatus getShareStatus(String groupID, String sharetype) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		builder.append("/status");

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("slbs_id", groupID);
		paramMap.put("type", sharetype);
		
		String param = "";
		try {
			param = JsonUtils.map2jsonStr(paramMap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Posts to ".../slbs/status" with a JSON string holding slbs_id and type. The string stays
		// empty if map2jsonStr fails.
		return post(builder.toString(), param, null, ShareStatus.class);
	}

	/**
	 * 退出分享
	 */
	public UserStatus exitShareLocation(String groupID) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		builder.append("/withdraw");

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("slbs_id", groupID);
		paramMap.put("platform", "android");

		// Withdrawing uses PATCH on ".../slbs/withdraw" and sends the map itself, with platform
		// fixed to "android".
		return patch(builder.toString(), paramMap, null, UserStatus.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nd.smartcan.frame.dao.RestDao#getResourceUri()
	 */
	@Override
	protected String getResourceUri() {
		return "${slbs_baseURL}slbs";
	}
}
