package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDoc;

import rx.Observable;

/**
 * A document of a course from the resource library, with the user's progress when asked. It is not kept: bind() and query() ask the service too.
 */
public class CourseNdrDocStore extends BaseCourseStore<CourseDoc> {
    private final String mCourseId;
    private final String mResourceId;
    private final boolean mNeedProgress;

    private CourseNdrDocStore(String courseId, String resourceId, boolean needProgress) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mNeedProgress = needProgress;
    }

    public static CourseNdrDocStore get(String courseId, String resourceId, boolean needProgress) {
        return new CourseNdrDocStore(courseId, resourceId, needProgress);
    }

    @Override
    public Observable<CourseDoc> bind() {
        return network();
    }

    @Override
    public Observable<CourseDoc> network() {
        return getClientApi().getCourseNdrDoc(mCourseId, mResourceId, mNeedProgress);
    }

    @Override
    public Observable<CourseDoc> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseDoc originData) {
    }
}
