/*
 * Loads one page of notes for a target id from the note API, using the page number and page size
 * fixed at creation. Every entry point returns the same remote request, and nothing is kept
 * locally.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.PagerResult;

import rx.Observable;

/**
 * 获取笔记列表
 */
public class CourseGetNotesStore extends BaseCourseStore<PagerResult> {
    /**
     * Passed to getNotes unchanged; no range check is made on page or size.
     */
    private int mPage;
    private int mSize;
    private String mTargetId;

    public static CourseGetNotesStore get(String targetId, int page, int size) {
        return new CourseGetNotesStore(targetId, page, size);
    }

    private CourseGetNotesStore(String targetId, int page, int size) {
        mTargetId = targetId;
        mPage = page;
        mSize = size;
    }

    @Override
    public Observable<PagerResult> bind() {
        return network();
    }

    @Override
    public Observable<PagerResult> network() {
        return getCourseNoteApi().getNotes(mTargetId, mPage, mSize);
    }

    @Override
    public Observable<PagerResult> query() {
        return network();
    }

    @Override
    public void saveToDisk(PagerResult originData) {

    }
}
