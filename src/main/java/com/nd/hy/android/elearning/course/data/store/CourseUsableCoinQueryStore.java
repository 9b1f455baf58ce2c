/*
 * Turns a course id and a chapter id into one service call that reports the user's coin
 * certificate status for that chapter. The store methods bind(), query() and network() all lead to
 * that same client call, and none of them reads a stored value.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;

import rx.Observable;

/**
 * Asks the service whether the user holds a coin certificate that unlocks a chapter of a course.
 * Nothing is kept.
 */
public class CourseUsableCoinQueryStore extends BaseCourseStore<UsableCoinCertificateStatus> {
    private final String mCourseId;
    private final String mChapterId;

    private CourseUsableCoinQueryStore(String courseId, String chapterId) {
        mCourseId = courseId;
        mChapterId = chapterId;
    }

    public static CourseUsableCoinQueryStore get(String courseId, String chapterId) {
        return new CourseUsableCoinQueryStore(courseId, chapterId);
    }

    @Override
    public Observable<UsableCoinCertificateStatus> bind() {
        return network();
    }

    @Override
    public Observable<UsableCoinCertificateStatus> network() {
        return getClientApi().hasUsableCoin(mCourseId, mChapterId);
    }

    @Override
    public Observable<UsableCoinCertificateStatus> query() {
        return network();
    }

    /**
     * Left empty: the status is never cached, so each query asks the service again and a changed
     * status shows on the next call.
     */
    @Override
    public void saveToDisk(UsableCoinCertificateStatus originData) {
    }
}
