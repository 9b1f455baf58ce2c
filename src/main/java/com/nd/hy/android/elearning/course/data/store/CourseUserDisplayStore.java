package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * The users enrolled on a course, a page at a time; the first page of each course is kept (in memory)
 * to show at once the next time the page opens.
 */
public class CourseUserDisplayStore extends BaseCourseStore<CourseUserDisplay> {
    private static final int FIRST_PAGE_SIZE = 20;
    private static final Map<String, CourseUserDisplay> FIRST_PAGES = new ConcurrentHashMap<String, CourseUserDisplay>();

    private final String mCourseId;

    private CourseUserDisplayStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseUserDisplayStore get(String courseId) {
        return new CourseUserDisplayStore(courseId);
    }

    @Override
    public Observable<CourseUserDisplay> bind() {
        return query();
    }

    @Override
    public Observable<CourseUserDisplay> network() {
        return network(0, FIRST_PAGE_SIZE);
    }

    public Observable<CourseUserDisplay> network(final int offset, int limit) {
        return getClientApi().getCourseUserDisplay(mCourseId, offset, limit).doOnNext(new Action1<CourseUserDisplay>() {
            @Override
            public void call(CourseUserDisplay users) {
                if (offset == 0 && users != null) {
                    saveToDisk(users);
                }
            }
        });
    }

    /** The kept first page; nothing when none is kept. */
    @Override
    public Observable<CourseUserDisplay> query() {
        CourseUserDisplay kept = FIRST_PAGES.get(mCourseId);
        return kept == null ? Observable.<CourseUserDisplay>empty() : Observable.just(kept);
    }

    @Override
    public void saveToDisk(CourseUserDisplay originData) {
        FIRST_PAGES.put(mCourseId, originData);
    }
}
