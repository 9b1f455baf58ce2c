/*
 * A DBFlow model that Jackson fills from a paged response, reading the list from "items" and the
 * total from "count" and dropping unknown keys. The did field has no JSON annotation; the code
 * sets it through setDid.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's study units and how many there are; kept per user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserStudyUnitVo extends BaseModel implements Serializable {

    @JsonProperty("items")
    private List<UserStudyUnitVo> items;

    /**
     * Read from "count", not from the size of items, so it stays 0 when the response leaves the
     * key out.
     */
    @JsonProperty("count")
    private int totalCount;

    private String did;

    public List<UserStudyUnitVo> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
