package com.nd.hy.android.elearning.course.data.config;

/**
 * Where the e-course services are: the course service and the note service.
 */
public interface CoursePlatform {
    String getBaseUrl();

    String getNoteUrl();

    boolean isMock();
}
