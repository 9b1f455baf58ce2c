package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;

import rx.Observable;

/**
 * A store of the e-course data: bind() follows the kept copy as it changes, network() asks the
 * service (and keeps what it answers), query() reads the kept copy once.
 */
public abstract class BaseCourseStore<T> {

    public abstract Observable<T> bind();

    public abstract Observable<T> network();

    public abstract Observable<T> query();

    public abstract void saveToDisk(T originData);

    protected ClientApi getClientApi() {
        return CourseServiceManager.INSTANCE.getClientApi();
    }

    protected CourseNoteApi getCourseNoteApi() {
        return CourseServiceManager.INSTANCE.getCourseNoteApi();
    }
}
