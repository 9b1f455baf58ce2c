/*
 * Fetches a single note by its id from the note API. bind and query both return network's remote
 * call, so no local copy is read or kept, and saveToDisk is left empty.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseNote;

import rx.Observable;

/**
 * 获取单个笔记
 */
public class CourseGetNoteStore extends BaseCourseStore<CourseNote> {
    private String mNoteId;

    public static CourseGetNoteStore get(String noteId) {
        return new CourseGetNoteStore(noteId);
    }

    private CourseGetNoteStore(String noteId) {
        mNoteId = noteId;
    }

    @Override
    public Observable<CourseNote> bind() {
        return network();
    }

    @Override
    public Observable<CourseNote> network() {
        return getCourseNoteApi().getNote(mNoteId);
    }

    @Override
    public Observable<CourseNote> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseNote originData) {

    }
}
