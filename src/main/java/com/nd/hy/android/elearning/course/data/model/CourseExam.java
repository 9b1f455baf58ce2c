package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a course's exams, and the count of them all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseExam implements Serializable {
    @JsonProperty("items")
    private List<CourseExamItem> items;

    @JsonProperty("total")
    private int total;

    public List<CourseExamItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
