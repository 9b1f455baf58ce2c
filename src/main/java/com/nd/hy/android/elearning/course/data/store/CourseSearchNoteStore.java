/*
 * Searches notes for one target id through the note API, paging by offset and limit. Like the
 * other note stores, it goes to the server on every path and caches nothing.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.PagerResult;

import rx.Observable;

/**
 * 搜索自己的笔记
 */
public class CourseSearchNoteStore extends BaseCourseStore<PagerResult> {
    private int mLimit;
    private int mOffset;
    private String mTargetId;

    public static CourseSearchNoteStore get(String targetId, int offset, int limit) {
        return new CourseSearchNoteStore(targetId, offset, limit);
    }

    private CourseSearchNoteStore(String targetId, int offset, int limit) {
        mTargetId = targetId;
        mOffset = offset;
        mLimit = limit;
    }

    @Override
    public Observable<PagerResult> bind() {
        return network();
    }

    @Override
    public Observable<PagerResult> network() {
        // For target id t1 the filter becomes (target_id eq 't1'); the id is inserted as is,
        // inside single quotes.
        String filter = "(target_id eq '" + mTargetId + "')";
        // Passes "pager" and the sort "update_time desc", so more recently updated notes come
        // first; offset and limit pass through unchanged.
        return getCourseNoteApi().searchNote(filter, "pager", "update_time desc", mOffset, mLimit);
    }

    @Override
    public Observable<PagerResult> query() {
        return network();
    }

    @Override
    public void saveToDisk(PagerResult originData) {

    }
}
