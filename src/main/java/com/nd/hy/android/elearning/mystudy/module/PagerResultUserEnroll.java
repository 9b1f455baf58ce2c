/*
 * Holds a page of enrolments read by Jackson; it is not a DBFlow model, so it cannot be saved as a
 * row.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's enrolments and how many there are.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserEnroll implements Serializable {

    @JsonProperty("items")
    private List<UserEnroll> items;

    /**
     * The JSON key count is stored as totalCount; a missing key reads as 0.
     */
    @JsonProperty("count")
    private int totalCount;

    public List<UserEnroll> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
