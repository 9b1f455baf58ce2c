package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the courses the e-course service offers, and the count of them all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseQuery implements Serializable {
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
     * A course of the list: its id, title and how many study it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        @JsonProperty("course_id")
        private String id;

        @JsonProperty("title")
        private String title;

        @JsonProperty("user_count")
        private int userCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getUserCount() {
            return userCount;
        }
    }
}
