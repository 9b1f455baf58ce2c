/*
 * Holds one news category read from JSON keys such as "id", "name" and "parent_category_id", plus
 * a list of child categories that links categories into a tree. Getters and setters are plain
 * except for the child list: its setter stores a copy, its getter substitutes an empty list for
 * null, and hasChildCategory reports whether a non-empty list is stored. The class is
 * Serializable, so a stored child list is written out along with its parent.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryInfo implements Serializable {

	private static final long serialVersionUID = -215452964666584689L;

	@JsonProperty("parent_category_id")
	private         String    mParentCategoryId;

	@JsonProperty("addition")
	private 		String	  mAddition;
	/**
	 * 新闻资讯分类id
	 */
	@JsonProperty("id")
	private 		String 	  id;
	/**
	 * 所属业务id
	 */
	@JsonProperty("scope_id")
	private 		String    scopeId;
	/**
	 * 所属用户类型
	 */
	@JsonProperty("scope_type")
	private 		String    scopeType;
	/**
	 * 新闻资讯分类标题
	 */
	@JsonProperty("name")
	private 		String    name;
	/**
	 * 新闻资讯分类描述
	 */
	@JsonProperty("desc")
	private 		String    desc;
	/**
	 * 新闻资讯地区
	 */
	@JsonProperty("locale")
	private 		String    locale;
	/**
	 * 新闻资讯分类封面图
	 */
	@JsonProperty("cover_img")
	private 		String    coverImg;
	/**
	 * 新闻资讯渠道方链接或渠道id
	 */
	@JsonProperty("url")
	private 		String    url;
	/**
	 * 新闻资讯分类排序字段
	 */
	@JsonProperty("sort")
	private 		int       sort;
	/**
	 * 新闻资讯分类创建时间(返回为时间戳)
	 */
	@JsonProperty("create_time")
	private 		long      createTime;
	/**
	 * 新闻资讯分类更新时间（返回为时间戳）
	 */
	@JsonProperty("update_time")
	private 		long      updateTime;

	/**
	 * Filled through setChildCategoryInfos, which never stores null or the caller's own list
	 * object.
	 */
	@JsonIgnoreProperties
	private List<CategoryInfo>  mChildCategoryInfos;

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs; the branch only places a reference
	 * to Hack in the constructor.
	 */
	public CategoryInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getAddition() {
		return mAddition;
	}

	/**
	 * With nothing set, returns a new empty list without storing it, so adding to that result
	 * changes nothing here. Otherwise it returns the stored list itself, so changes to it show up
	 * in this category.
	 */
	public List<CategoryInfo> getChildCategoryInfos() {
		if (mChildCategoryInfos == null) {
			return new ArrayList<>();
		}
		return mChildCategoryInfos;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public String getLocale() {
		return locale;
	}

	public String getName() {
		return name;
	}

	public String getParentCategoryId() {
		return mParentCategoryId;
	}

	public String getScopeId() {
		return scopeId;
	}

	public String getScopeType() {
		return scopeType;
	}

	public int getSort() {
		return sort;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * True only for a stored, non-empty list; after setChildCategoryInfos(null) or an empty list
	 * it reports false.
	 */
	public boolean hasChildCategory() {
		return mChildCategoryInfos != null && mChildCategoryInfos.isEmpty() == false;
	}

	public void setAddition(String addition) {
		mAddition = addition;
	}

	/**
	 * Copies into a new ArrayList so later changes to the caller's list don't reach this category,
	 * though the CategoryInfo elements are shared; null becomes an empty list.
	 */
	public void setChildCategoryInfos(List<CategoryInfo> childCategoryInfos) {
		if (childCategoryInfos == null) {
			mChildCategoryInfos = new ArrayList<>();
		} else {
			mChildCategoryInfos = new ArrayList<>(childCategoryInfos);
		}
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentCategoryId(String ParentCategoryId) {
		mParentCategoryId = ParentCategoryId;
	}

	/**
	 * @param scopeId
	 *            the scopeId to set
	 */
	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}

	/**
	 * @param scopeType
	 *            the scopeType to set
	 */
	public void setScopeType(String scopeType) {
		this.scopeType = scopeType;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
