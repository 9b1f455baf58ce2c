/*
 * Fetches one course document from the service each time it is asked. The three read methods all
 * return the same request, and saveToDisk keeps nothing, so no copy outlives a reply. get() makes
 * a new store on each call.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDoc;

import rx.Observable;

/**
 * A document of a course, with the user's progress when asked. It is not kept: bind() and query() ask the service too.
 */
public class CourseDocStore extends BaseCourseStore<CourseDoc> {
    private final String mCourseId;
    private final String mResourceId;
    /**
     * Passed to the service unchanged, to ask for the user's progress along with the document.
     */
    private final boolean mNeedProgress;

    private CourseDocStore(String courseId, String resourceId, boolean needProgress) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mNeedProgress = needProgress;
    }

    public static CourseDocStore get(String courseId, String resourceId, boolean needProgress) {
        return new CourseDocStore(courseId, resourceId, needProgress);
    }

    @Override
    public Observable<CourseDoc> bind() {
        return network();
    }

    @Override
    public Observable<CourseDoc> network() {
        return getClientApi().getCourseDoc(mCourseId, mResourceId, mNeedProgress);
    }

    @Override
    public Observable<CourseDoc> query() {
        return network();
    }

    /**
     * Does nothing, so the replies are never stored.
     */
    @Override
    public void saveToDisk(CourseDoc originData) {
    }
}
