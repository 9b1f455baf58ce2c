/*
 * A single enum instance holds two clients that callers set and later read back; each getter
 * returns null until its setter has run, and a later set replaces the earlier client for every
 * caller.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;

/**
 * Holds the e-course service's and the note service's clients that EleCourseClient makes.
 */
public enum CourseServiceManager {
    INSTANCE;

    ClientApi mClientApi;

    CourseNoteApi mCourseNoteApi;

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public void setClientApi(ClientApi clientApi) {
        mClientApi = clientApi;
    }

    public CourseNoteApi getCourseNoteApi() {
        return mCourseNoteApi;
    }

    public void setCourseNoteApi(CourseNoteApi courseNoteApi) {
        mCourseNoteApi = courseNoteApi;
    }
}
