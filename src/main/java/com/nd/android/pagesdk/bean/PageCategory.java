/*
 * Jackson-mapped page category that takes its name and its items from the "name" and "items" keys.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A category of a page: its name and its items. */
public class PageCategory extends PageBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    private String mName;
    @JsonProperty("items")
    private List<PageCategoryItem> mItemInfos;

    public String getName() {
        return mName;
    }

    public List<PageCategoryItem> getItemInfos() {
        return mItemInfos;
    }

    /**
     * The item list can be replaced after parsing; the name has no setter.
     */
    public void setItemInfos(List<PageCategoryItem> itemInfos) {
        mItemInfos = itemInfos;
    }
}
