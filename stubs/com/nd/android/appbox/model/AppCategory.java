/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A named group of apps. */
public class AppCategory extends AppBaseType {
    @JsonProperty("name")
    private String categoryName;
    @JsonProperty("apps")
    private List<AppCategoryItem> categoryItemList;

    @JsonProperty("name")
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @JsonProperty("apps")
    public List<AppCategoryItem> getCategoryItemList() {
        return categoryItemList;
    }

    public void setCategoryItemList(List<AppCategoryItem> categoryItemList) {
        this.categoryItemList = categoryItemList;
    }
}
