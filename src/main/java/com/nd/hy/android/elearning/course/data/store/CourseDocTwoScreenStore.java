/*
 * Fetches, for a course and a resource, the document shown beside the video; the same request sits
 * behind bind(), network() and query(). saveToDisk stores nothing, and each get() makes a new
 * store holding only the two ids.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;

import rx.Observable;

/**
 * The document shown beside a video of a course. It is not kept: bind() and query() ask the service too.
 */
public class CourseDocTwoScreenStore extends BaseCourseStore<CourseDocTwoScreen> {
    private final String mCourseId;
    private final String mResourceId;

    private CourseDocTwoScreenStore(String courseId, String resourceId) {
        mCourseId = courseId;
        mResourceId = resourceId;
    }

    public static CourseDocTwoScreenStore get(String courseId, String resourceId) {
        return new CourseDocTwoScreenStore(courseId, resourceId);
    }

    @Override
    public Observable<CourseDocTwoScreen> bind() {
        return network();
    }

    @Override
    public Observable<CourseDocTwoScreen> network() {
        return getClientApi().getCourseDocTwoScreen(mCourseId, mResourceId);
    }

    @Override
    public Observable<CourseDocTwoScreen> query() {
        return network();
    }

    /**
     * Left empty, so nothing this store reads is written anywhere.
     */
    @Override
    public void saveToDisk(CourseDocTwoScreen originData) {
    }
}
