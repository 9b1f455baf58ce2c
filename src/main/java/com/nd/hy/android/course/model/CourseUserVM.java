package com.nd.hy.android.course.model;

/**
 * An enrolled user as the course's user list shows it.
 */
public class CourseUserVM {
    public String name;
}
