/*
 * Extends ShareLocationInfo with two limits read from JSON, "max_member" into maxMember and
 * "max_interval" into maxInterval, each with a plain getter and setter.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ShareInfo extends ShareLocationInfo {
	
	@JsonProperty("max_member")
	private int maxMember;
	
	@JsonProperty("max_interval")
	private long maxInterval;

	/**
	 * Same never-taken Boolean.FALSE branch as the other constructors; it only references Hack.
	 */
	public ShareInfo() {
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
	
	public void setMaxInterval(long maxInterval) {
		this.maxInterval = maxInterval;
	}
	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}
}
