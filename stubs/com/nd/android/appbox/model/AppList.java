/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The app list service's answer: the categories of apps the user may open. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppList {
    @JsonProperty("items")
    private List<AppCategory> categoryList;

    @JsonProperty("items")
    public List<AppCategory> getCategoryList() {
        return categoryList;
    }
}
