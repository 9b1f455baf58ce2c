package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

/**
 * Tells the service that the user opened a web page resource of a course, so its progress counts.
 * Nothing is kept.
 */
public class UploadUrlProgressStore extends BaseCourseStore<String> {
    private final String mCourseId;
    private final String mUrlId;

    private UploadUrlProgressStore(String courseId, String urlId) {
        mCourseId = courseId;
        mUrlId = urlId;
    }

    public static UploadUrlProgressStore get(String courseId, String urlId) {
        return new UploadUrlProgressStore(courseId, urlId);
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi().uploadUrlProgress(mCourseId, mUrlId);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public void saveToDisk(String originData) {
    }
}
