/*
 * Request body for joining a location share. Jackson writes its fields under the JSON keys
 * platform, point, slbs_id, type and users. SLBSDao fills it and serializes it with JsonUtils
 * before posting.
 */
package com.nd.social.sblssdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.bean.LocationPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 加入分享的请求体
 */
public class JoinShareRequest implements Serializable {

	private static final long serialVersionUID = -215452964666584689L;

	public JoinShareRequest() {
		super();
	}

	@JsonProperty("platform")
	private String platform;

	@JsonProperty("point")
	private LocationPoint point;

	@JsonProperty("slbs_id")
	private String slbsId;

	/**
	 * Holds the share type. SLBSDao puts the caller's platform argument here.
	 */
	@JsonProperty("type")
	private String type;

	/**
	 * Stays null unless a list is set, because SLBSDao only calls setUsers for a non-null list.
	 */
	@JsonProperty("users")
	private List<String> users;

	public String getPlatform() {
		return platform;
	}

	public LocationPoint getPoint() {
		return point;
	}

	public String getSlbsId() {
		return slbsId;
	}

	public String getType() {
		return type;
	}

	public List<String> getUsers() {
		return users;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPoint(LocationPoint point) {
		this.point = point;
	}

	public void setSlbsId(String slbsId) {
		this.slbsId = slbsId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsers(List<String> users) {
		this.users = users;
	}

}
