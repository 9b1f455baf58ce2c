/*
 * Wraps one service request that returns the list of questions for a course video at one word,
 * keyed by three ids. The store methods bind(), query() and network() all lead to that one client
 * call, so each call asks the service again.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoQuestion;

import java.util.List;

import rx.Observable;

/**
 * The questions a course's video asks at one of its words. They are not kept: bind() and query() ask
 * the service too.
 */
public class CourseVideoQuestionStore extends BaseCourseStore<List<VideoQuestion>> {
    private final String mCourseId;
    private final String mVideoId;
    private final String mWordId;

    /**
     * The three ids are passed to the client unchanged and in this order: course, video, word.
     */
    private CourseVideoQuestionStore(String courseId, String videoId, String wordId) {
        mCourseId = courseId;
        mVideoId = videoId;
        mWordId = wordId;
    }

    public static CourseVideoQuestionStore get(String courseId, String videoId, String wordId) {
        return new CourseVideoQuestionStore(courseId, videoId, wordId);
    }

    @Override
    public Observable<List<VideoQuestion>> bind() {
        return network();
    }

    @Override
    public Observable<List<VideoQuestion>> network() {
        return getClientApi().getVideoQuestion(mCourseId, mVideoId, mWordId);
    }

    @Override
    public Observable<List<VideoQuestion>> query() {
        return network();
    }

    /**
     * Left empty, so the question list is never stored and no call reads an earlier answer.
     */
    @Override
    public void saveToDisk(List<VideoQuestion> originData) {
    }
}
