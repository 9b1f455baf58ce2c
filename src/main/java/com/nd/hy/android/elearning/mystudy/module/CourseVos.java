/*
 * Jackson fills the two fields from course_id and course_name and skips any other key; the class
 * has no setters, so outside code can only read the values.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course of the continue-study list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVos implements Serializable {

    @JsonProperty("course_id")
    private String courseId;

    @JsonProperty("course_name")
    private String courseName;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
