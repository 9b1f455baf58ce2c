/*
 * Wraps one service request for a course's virtual reality resource, keyed by course id and
 * resource id; bind(), query() and network() all lead to the same client call, and nothing is
 * stored between calls.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVR;

import rx.Observable;

/**
 * A virtual reality resource of a course. It is not kept: bind() and query() ask the service too.
 */
public class CourseVRStore extends BaseCourseStore<CourseVR> {
    private final String mCourseId;
    private final String mResourceId;

    private CourseVRStore(String courseId, String resourceId) {
        mCourseId = courseId;
        mResourceId = resourceId;
    }

    public static CourseVRStore get(String courseId, String resourceId) {
        return new CourseVRStore(courseId, resourceId);
    }

    @Override
    public Observable<CourseVR> bind() {
        return network();
    }

    @Override
    public Observable<CourseVR> network() {
        return getClientApi().getCourseVR(mCourseId, mResourceId);
    }

    @Override
    public Observable<CourseVR> query() {
        return network();
    }

    /**
     * Left empty, so no result is stored and each bind() or query() calls the client again.
     */
    @Override
    public void saveToDisk(CourseVR originData) {
    }
}
