package com.nd.hy.android.elearning.course.data.model;

/**
 * A page of the users enrolled on a course, as the mock client names it: the same page as CourseUserDisplay.
 */
public class CourseUser extends CourseUserDisplay {
}
