package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.common.BaseListBean;

import java.util.List;

/**
 * The members sharing their location in a group: how many, and each one's status and place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareLocationInfo extends BaseListBean {

	@JsonProperty("items")
	private List<UserStatus> items;

	public List<UserStatus> getItems() {
		return items;
	}
}
