/*
 * Carries share status values read from JSON: the member count "num", the "max_member" and
 * "max_interval" limits, and two flags. All fields have plain getters and setters.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ShareStatus implements Serializable{
	
    
	private static final long serialVersionUID = -215452964666584689L;
	
	@JsonProperty("num")
	private int num;
	
	@JsonProperty("max_member")
	private int maxMember;
	
	@JsonProperty("max_interval")
	private long maxInterval;
	
	/**
	 * The JSON key "status" fills this field, which is read through isJoin() and written through
	 * setJoin.
	 */
	@JsonProperty("status")
	private boolean isJoin;
	
	/**
	 * The JSON key "slbs_status" fills this flag; a missing key leaves it false.
	 */
	@JsonProperty("slbs_status")
	private boolean slbsStatus;

	public ShareStatus() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public long getMaxInterval() {
		return maxInterval;
	}
	
	public int getMaxMember() {
		return maxMember;
	}
	
	public int getNum() {
		return num;
	}
	
	public boolean isJoin() {
		return isJoin;
	}
	
	public boolean isSlbsStatus() {
		return slbsStatus;
	}

	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}
	
	public void setMaxInterval(long maxInterval) {
		this.maxInterval = maxInterval;
	}
	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}
	public void setNum(int num) {
		this.num = num;
	}
	
	public void setSlbsStatus(boolean slbsStatus) {
		this.slbsStatus = slbsStatus;
	}
}
