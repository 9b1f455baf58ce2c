/*
 * Holds one visibility rule of a microblog as a serializable bean, with each field mapped under
 * the same name to an ORMLite column and a Jackson JSON key.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Description： 微博可见性
 */
public class MicroblogVisibility implements Serializable {
	/**
	 * Fixed at 1 so Java serialization does not derive a version from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Values for a secret type. Nothing in this class checks type or condition against them, and
	 * any string can be set.
	 */
	public static final String SECRET_TYPE_FOLLOW = "follow";
	public static final String SECRET_TYPE_REWARD_EMONEY = "reward_emoney";
	public static final String SECRET_TYPE_REWARD_FLOWER = "reward_flower";

	@DatabaseField(columnName = "condition")
	@JsonProperty(value = "condition")
	private String condition;
	/**
	 * Both length and location are plain ints and stay 0 until set.
	 */
	@DatabaseField(columnName = "length")
	@JsonProperty(value = "length")
	private int length;
	@DatabaseField(columnName = "location")
	@JsonProperty(value = "location")
	private int location;
	@DatabaseField(columnName = "type")
	@JsonProperty(value = "type")
	private String type;

	public MicroblogVisibility() {
		// never runs; keeps a reference to the hot-fix Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getCondition() {
		return condition;
	}

	public int getLength() {
		return length;
	}

	public int getLocation() {
		return location;
	}

	public String getType() {
		return type;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setType(String type) {
		this.type = type;
	}
}
