package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of course notes and the count of all that match.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResult {
    @JsonProperty("items")
    private List<CourseNote> items;

    @JsonProperty("total")
    private int total;

    public List<CourseNote> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
