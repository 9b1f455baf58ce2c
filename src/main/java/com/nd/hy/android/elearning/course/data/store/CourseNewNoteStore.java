/*
 * Creates a new note by sending the given update body to the note API and emitting the note the
 * API returns. bind and query both delegate to network, so either one leads to the same creation
 * call, and saveToDisk keeps nothing.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseNote;
import com.nd.hy.android.elearning.course.data.model.CourseNoteForUpdate;

import rx.Observable;

/**
 * 新建笔记
 */
public class CourseNewNoteStore extends BaseCourseStore<CourseNote> {
    private CourseNoteForUpdate mCourseNoteForUpdate;

    public static CourseNewNoteStore get(CourseNoteForUpdate courseNoteForUpdate) {
        return new CourseNewNoteStore(courseNoteForUpdate);
    }

    private CourseNewNoteStore(CourseNoteForUpdate courseNoteForUpdate) {
        mCourseNoteForUpdate = courseNoteForUpdate;
    }

    /**
     * Because bind also calls network, binding to this store goes to the server instead of reading
     * from any local cache.
     */
    @Override
    public Observable<CourseNote> bind() {
        return network();
    }

    @Override
    public Observable<CourseNote> network() {
        return getCourseNoteApi().newNote(mCourseNoteForUpdate);
    }

    @Override
    public Observable<CourseNote> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseNote originData) {

    }
}
