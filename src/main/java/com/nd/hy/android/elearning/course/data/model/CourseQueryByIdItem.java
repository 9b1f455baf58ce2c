package com.nd.hy.android.elearning.course.data.model;

/**
 * A course asked for by its id: the same item as a course of the course list.
 */
public class CourseQueryByIdItem extends CourseQuery.Item {
}
