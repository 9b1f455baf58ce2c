package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of news search results: the items found and, with $count, how many there are.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResultDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("count")
	private long mCount;

	@JsonProperty("items")
	private List<Map<String, Object>> mItems;

	public long getCount() {
		return mCount;
	}

	public List<Map<String, Object>> getItems() {
		return mItems;
	}
}
