/*
 * Request body for uploading the caller's own position. Its fields map to the JSON keys fetch,
 * platform, point and slbs_id. SLBSDao fills it and passes it to put.
 */
package com.nd.social.sblssdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.bean.LocationPoint;

import java.io.Serializable;

/**
 * 上传本人位置的请求体
 */
public class UploadLocationRequest implements Serializable {

	private static final long serialVersionUID = -215452964666584689L;

	public UploadLocationRequest() {
		super();
	}

	/**
	 * Set from SLBSDao's fetchshare argument. It is false unless set, because it is a primitive.
	 */
	@JsonProperty("fetch")
	private boolean fetch;

	@JsonProperty("platform")
	private String platform;

	@JsonProperty("point")
	private LocationPoint point;

	@JsonProperty("slbs_id")
	private String slbsId;

	public boolean getFetch() {
		return fetch;
	}

	public String getPlatform() {
		return platform;
	}

	public LocationPoint getPoint() {
		return point;
	}

	public String getSlbsId() {
		return slbsId;
	}

	public void setFetch(boolean fetch) {
		this.fetch = fetch;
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

}
