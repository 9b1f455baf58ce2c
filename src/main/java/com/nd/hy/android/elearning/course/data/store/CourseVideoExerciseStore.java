package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;

import rx.Observable;

/**
 * The exercises asked while a video of a course plays. It is not kept: bind() and query() ask the service too.
 */
public class CourseVideoExerciseStore extends BaseCourseStore<VideoExerciseInfo> {
    private final String mCourseId;
    private final String mResourceId;

    private CourseVideoExerciseStore(String courseId, String resourceId) {
        mCourseId = courseId;
        mResourceId = resourceId;
    }

    public static CourseVideoExerciseStore get(String courseId, String resourceId) {
        return new CourseVideoExerciseStore(courseId, resourceId);
    }

    @Override
    public Observable<VideoExerciseInfo> bind() {
        return network();
    }

    @Override
    public Observable<VideoExerciseInfo> network() {
        return getClientApi().getVideoExercise(mCourseId, mResourceId);
    }

    @Override
    public Observable<VideoExerciseInfo> query() {
        return network();
    }

    @Override
    public void saveToDisk(VideoExerciseInfo originData) {
    }
}
