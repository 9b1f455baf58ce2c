package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the users enrolled on a course, with the names they show, and the count of them all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseUserDisplay implements Serializable {
    @JsonProperty("items")
    private List<Item> items;

    @JsonProperty("total")
    private int total;

    public List<Item> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    /**
     * An enrolled user: the id and the name shown.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        @JsonProperty("user_id")
        private long userId;

        @JsonProperty("display_name")
        private String displayName;

        public long getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
