/*
 * Holds a titled, named group of categories read from the JSON keys "title", "name", "filter" and
 * "categories". The category list is copied both ways: the setter stores its own ArrayList and the
 * getter returns a fresh copy. Callers can change a list they passed in or got back without
 * touching this object, but the CategoryInfo elements are shared.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassificationInfo implements Serializable {

	private static final long serialVersionUID = -215452964666584689L;

	@JsonProperty("title")
	private String mTitle;

	@JsonProperty("name")
	private String mName;

	@JsonProperty("filter")
	private String mFilter;

	@JsonProperty("categories")
	private List<CategoryInfo> categories;

	public ClassificationInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Null yields an empty list; a stored list of three categories returns a new three-element
	 * list on each call.
	 */
	public List<CategoryInfo> getCategories() {
		if (categories == null) {
			return new ArrayList<>();
		}
		return new ArrayList<>(categories);
	}

	public String getFilter() {
		return mFilter;
	}

	public String getName() {
		return mName;
	}

	public String getTitle() {
		return mTitle;
	}
	public void setCategories(List<CategoryInfo> categories) {
		if (categories == null) {
			this.categories = new ArrayList<>();
		} else {
			this.categories = new ArrayList<>(categories);
		}
	}

	public void setFilter(String filter) {
		mFilter = filter;
	}


	public void setName(String name) {
		mName = name;
	}

	public void setTitle(String title) {
		mTitle = title;
	}
	
}
