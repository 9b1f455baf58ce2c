/*
 * Top-level response model that ActSearchDao parses into; only the "items" array is read and any
 * other key is ignored.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 活动搜索结果集合实体类,底层采用Jackson框架解析,集合从items中拿取
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResultList {
    /**
     * Filled by Jackson straight into the field, and left null when the response has no "items"
     * key.
     */
    @JsonProperty("items")
    private List<ActSearchResult> mSearchResultList;

    public List<ActSearchResult> getSearchResultList() {
        return mSearchResultList;
    }

    void setSearchResultList(List<ActSearchResult> searchResultList) {
        mSearchResultList = searchResultList;
    }

}
