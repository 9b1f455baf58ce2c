/*
 * Page description mapped from JSON by Jackson, with its categories, text fields and two
 * timestamps, and the unknown-field tolerance of PageBaseType. The Date fields use defensive
 * copies: getters hand out clones and setters store clones, so mutating a returned or passed-in
 * Date never changes the held value.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

public class PageInfo extends PageBaseType {
    private static final long serialVersionUID = 1L;

    /**
     * Each JsonProperty is repeated on the matching getter and setter, so Jackson binds these keys
     * through the accessors, and the date clones stay in effect during parsing.
     */
    @JsonProperty("categories")
    private List<PageCategory> mCategories;

    @JsonProperty("created_at")
    private Date mCreateAt;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("locale")
    private String mLocale;

    @JsonProperty("name")
    private String mPageName;

    @JsonProperty("title")
    private String mPageTitle;

    @JsonProperty("updated_at")
    private Date mUpdateAt;

    public PageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("categories")
    public List<PageCategory> getCategories() {
        return mCategories;
    }

    @JsonProperty("created_at")
    public Date getCreateAt() {
        // Returns null when unset, otherwise a fresh clone on every call.
        Date date = null;
        if (mCreateAt != null) {
            date = (Date) mCreateAt.clone();
        }
        return date;
    }

    @JsonProperty("description")
    public String getDescription() {
        return mDescription;
    }

    @JsonProperty("locale")
    public String getLocale() {
        return mLocale;
    }

    @JsonProperty("name")
    public String getPageName() {
        return mPageName;
    }

    @JsonProperty("title")
    public String getPageTitle() {
        return mPageTitle;
    }

    @JsonProperty("updated_at")
    public Date getUpdateAt() {
        Date date = null;
        if (mUpdateAt != null) {
            date = (Date) mUpdateAt.clone();
        }
        return date;
    }

    @JsonProperty("categories")
    public void setCategories(List<PageCategory> categories) {
        mCategories = categories;
    }

    @JsonProperty("created_at")
    public void setCreateAt(Date createAt) {
        // A null argument is ignored, so once set, created_at cannot be cleared through this
        // setter and keeps its last value.
        if (createAt != null) {
            mCreateAt = (Date) createAt.clone();
        }
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        mDescription = description;
    }

    @JsonProperty("locale")
    public void setLocale(String locale) {
        mLocale = locale;
    }

    @JsonProperty("name")
    public void setPageName(String name) {
        mPageName = name;
    }

    @JsonProperty("title")
    public void setPageTitle(String title) {
        mPageTitle = title;
    }

    @JsonProperty("updated_at")
    public void setUpdateAt(Date updateAt) {
        // Same rule as setCreateAt: null leaves mUpdateAt unchanged.
        if (updateAt != null) {
            mUpdateAt = (Date) updateAt.clone();
        }
    }
}
