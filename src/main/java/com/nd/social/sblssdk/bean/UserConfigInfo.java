/*
 * Holds settings read from JSON, namely "max_member", "max_interval" and the "trace" flag, each
 * with a plain getter and setter.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserConfigInfo implements Serializable{
	
	private static final long serialVersionUID = -215452964666584689L;
	
	@JsonProperty("max_member")
	private int maxMember;
	
	/**
	 * Stored as int here, while ShareInfo and ShareStatus read the same "max_interval" key into a
	 * long.
	 */
	@JsonProperty("max_interval")
	private int maxInterval;
	
	@JsonProperty("trace")
	private boolean trace;

	public UserConfigInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public int getMaxInterval() {
		return maxInterval;
	}
	
	public int getMaxMember() {
		return maxMember;
	}
	
	/**
	 * Uses a get prefix rather than is; returns false when "trace" is absent, since the field
	 * keeps its default.
	 */
	public boolean getTrace() {
		return trace;
	}
	public void setMaxInterval(int maxInterval) {
		this.maxInterval = maxInterval;
	}
	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}
	
	public void setTrace(boolean trace) {
		this.trace = trace;
	}
}
