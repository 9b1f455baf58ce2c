/*
 * Sends an edit of one existing note, chosen by note id, to the note API along with the given
 * update body. bind and query both delegate to network, so every path goes to the server and
 * nothing is read from or written to local storage; saveToDisk is empty.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;

import rx.Observable;

/**
 * 修改笔记
 */
public class CourseChangeNoteStore extends BaseCourseStore<CourseNote> {
    private CourseNoteForUpdate mCourseNoteForUpdate;
    private String mNoteId;

    public static CourseChangeNoteStore get(String noteId, CourseNoteForUpdate courseNoteForUpdate) {
        return new CourseChangeNoteStore(noteId, courseNoteForUpdate);
    }

    /**
     * Both values are stored as given, with no check for a null id or body.
     */
    private CourseChangeNoteStore(String noteId, CourseNoteForUpdate courseNoteForUpdate) {
        mNoteId = noteId;
        mCourseNoteForUpdate = courseNoteForUpdate;
    }

    @Override
    public Observable<CourseNote> bind() {
        return network();
    }

    @Override
    public Observable<CourseNote> network() {
        return getCourseNoteApi().changeNote(mNoteId, mCourseNoteForUpdate);
    }

    @Override
    public Observable<CourseNote> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseNote originData) {

    }
}
