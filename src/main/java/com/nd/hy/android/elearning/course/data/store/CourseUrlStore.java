/*
 * Wraps one service request for a course web page, keyed by course id and resource id, as an
 * Observable; bind(), query() and network() all lead to the same client call, and nothing received
 * is stored.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUrl;

import rx.Observable;

/**
 * A web page resource of a course. It is not kept: bind() and query() ask the service too.
 */
public class CourseUrlStore extends BaseCourseStore<CourseUrl> {
    private final String mCourseId;
    private final String mResourceId;

    private CourseUrlStore(String courseId, String resourceId) {
        mCourseId = courseId;
        mResourceId = resourceId;
    }

    public static CourseUrlStore get(String courseId, String resourceId) {
        return new CourseUrlStore(courseId, resourceId);
    }

    @Override
    public Observable<CourseUrl> bind() {
        return network();
    }

    @Override
    public Observable<CourseUrl> network() {
        return getClientApi().getCourseUrl(mCourseId, mResourceId);
    }

    @Override
    public Observable<CourseUrl> query() {
        return network();
    }

    /**
     * Left empty, so no result is stored and every bind() or query() calls the client again.
     */
    @Override
    public void saveToDisk(CourseUrl originData) {
    }
}
