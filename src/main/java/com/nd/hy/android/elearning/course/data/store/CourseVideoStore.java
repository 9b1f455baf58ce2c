/*
 * Wraps one service request for a course video, keyed by course id and resource id and carrying a
 * flag for whether progress is wanted. The store methods bind(), query() and network() all lead to
 * that one client call, and nothing is stored.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideo;

import rx.Observable;

/**
 * A video of a course, with the user's progress when asked. It is not kept: bind() and query() ask the service too.
 */
public class CourseVideoStore extends BaseCourseStore<CourseVideo> {
    private final String mCourseId;
    private final String mResourceId;
    /**
     * Passed straight to the client; with false, the request asks for the video without the user's
     * progress.
     */
    private final boolean mNeedProgress;

    private CourseVideoStore(String courseId, String resourceId, boolean needProgress) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mNeedProgress = needProgress;
    }

    public static CourseVideoStore get(String courseId, String resourceId, boolean needProgress) {
        return new CourseVideoStore(courseId, resourceId, needProgress);
    }

    @Override
    public Observable<CourseVideo> bind() {
        return network();
    }

    @Override
    public Observable<CourseVideo> network() {
        return getClientApi().getCourseVideo(mCourseId, mResourceId, mNeedProgress);
    }

    @Override
    public Observable<CourseVideo> query() {
        return network();
    }

    /**
     * Left empty, so each bind() or query() calls the client again.
     */
    @Override
    public void saveToDisk(CourseVideo originData) {
    }
}
