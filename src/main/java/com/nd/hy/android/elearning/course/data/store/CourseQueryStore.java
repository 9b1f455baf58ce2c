package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseQuery;

import rx.Observable;
import rx.functions.Action1;

/**
 * The courses the e-course service offers, a page at a time; the first page is kept (in memory) to
 * show at once the next time the list opens.
 */
public class CourseQueryStore extends BaseCourseStore<CourseQuery> {
    private static final int FIRST_PAGE_SIZE = 20;
    private static CourseQuery sFirstPage;

    public static CourseQueryStore get() {
        return new CourseQueryStore();
    }

    @Override
    public Observable<CourseQuery> bind() {
        return query();
    }

    @Override
    public Observable<CourseQuery> network() {
        return network(0, FIRST_PAGE_SIZE);
    }

    public Observable<CourseQuery> network(final int offset, int limit) {
        return getClientApi().queryCourse(offset, limit).doOnNext(new Action1<CourseQuery>() {
            @Override
            public void call(CourseQuery courseQuery) {
                if (offset == 0 && courseQuery != null) {
                    saveToDisk(courseQuery);
                }
            }
        });
    }

    /** The kept first page; nothing when none is kept. */
    @Override
    public Observable<CourseQuery> query() {
        return sFirstPage == null ? Observable.<CourseQuery>empty() : Observable.just(sFirstPage);
    }

    @Override
    public void saveToDisk(CourseQuery originData) {
        sFirstPage = originData;
    }
}
