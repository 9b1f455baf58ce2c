package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseExam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * The exams of a course for the signed-in user, a page at a time; the first page of each course is kept
 * (in memory) per user to show at once the next time the tab opens.
 */
public class CourseExamStore extends BaseCourseStore<CourseExam> {
    private static final int FIRST_PAGE_SIZE = 20;
    private static final Map<String, CourseExam> FIRST_PAGES = new ConcurrentHashMap<String, CourseExam>();

    private final String mCourseId;
    private final String mUserId;

    private CourseExamStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseExamStore get(String courseId, String userId) {
        return new CourseExamStore(courseId, userId);
    }

    @Override
    public Observable<CourseExam> bind() {
        return query();
    }

    @Override
    public Observable<CourseExam> network() {
        return network(0, FIRST_PAGE_SIZE);
    }

    public Observable<CourseExam> network(final int offset, int limit) {
        return getClientApi().getCourseExam(mCourseId, offset, limit).doOnNext(new Action1<CourseExam>() {
            @Override
            public void call(CourseExam exams) {
                if (offset == 0 && exams != null) {
                    saveToDisk(exams);
                }
            }
        });
    }

    /** The kept first page; nothing when none is kept. */
    @Override
    public Observable<CourseExam> query() {
        CourseExam kept = FIRST_PAGES.get(mUserId + "/" + mCourseId);
        return kept == null ? Observable.<CourseExam>empty() : Observable.just(kept);
    }

    @Override
    public void saveToDisk(CourseExam originData) {
        FIRST_PAGES.put(mUserId + "/" + mCourseId, originData);
    }
}
