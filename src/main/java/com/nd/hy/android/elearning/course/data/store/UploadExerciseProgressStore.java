package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

/**
 * Tells the service that the user did an exercise of a course, so its progress counts. Nothing is kept.
 */
public class UploadExerciseProgressStore extends BaseCourseStore<String> {
    private final String mCourseId;
    private final String mExerciseId;

    private UploadExerciseProgressStore(String courseId, String exerciseId) {
        mCourseId = courseId;
        mExerciseId = exerciseId;
    }

    public static UploadExerciseProgressStore get(String courseId, String exerciseId) {
        return new UploadExerciseProgressStore(courseId, exerciseId);
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public Observable<String> network() {
        return getClientApi().uploadExerciseProgress(mCourseId, mExerciseId);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public void saveToDisk(String originData) {
    }
}
