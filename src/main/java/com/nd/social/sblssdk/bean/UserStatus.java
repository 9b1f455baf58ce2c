/*
 * Holds a user status read from JSON: the "user_id" and "slbs_id" strings, a LocationPoint under
 * "point", the "enabled" flag and a "create_time" Date. Each field has a plain getter and setter,
 * with getEnabled used in place of an is-prefixed getter.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class UserStatus implements Serializable{
	
	
	private static final long serialVersionUID = -215452964666584689L;
	
	@JsonProperty("user_id")
	private String userId;
	
	@JsonProperty("slbs_id")
	private String slbsId;
	
	/**
	 * Held by reference; getPoint returns this same object.
	 */
	@JsonProperty("point")
	private LocationPoint point;
	/**是否已共享位置*/
	@JsonProperty("enabled")
	private boolean enabled;
	
	/**
	 * A java.util.Date, unlike the long timestamps in CategoryInfo. getCreateTime returns the
	 * stored Date object itself, so changing it changes this status.
	 */
	@JsonProperty("create_time")
	private Date createTime;

	public UserStatus() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public Date getCreateTime() {
		return createTime;
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	
	public LocationPoint getPoint() {
		return point;
	}
	
	public String getSlbsId() {
		return slbsId;
	}
	public String getUserId() {
		return userId;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setPoint(LocationPoint point) {
		this.point = point;
	}
	
	public void setSlbsId(String slbsId) {
		this.slbsId = slbsId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
