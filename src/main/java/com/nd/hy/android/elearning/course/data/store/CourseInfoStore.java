/*
 * Gets a course's information from the service, stamps it with the course and user ids, and saves
 * it to the course database, where bind() follows the row and query() reads it once. get() makes a
 * fresh store each time; the stores share only the database.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;

/**
 * The information of a course for a user, kept in the course database (table course_info, by course and user).
 */
public class CourseInfoStore extends BaseCourseStore<CourseInfo> {

    private final String mCourseId;
    private final String mUserId;

    private CourseInfoStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseInfoStore get(String courseId, String userId) {
        return new CourseInfoStore(courseId, userId);
    }

    /**
     * The one filter for both reads: the row whose id is the course id and whose user_id is the
     * user id.
     */
    private BaseModelQueriable<CourseInfo> createQueryObj() {
        return new Select().from(CourseInfo.class)
                .where(CourseInfo_Table.id.eq(mCourseId))
                .and(CourseInfo_Table.user_id.eq(mUserId));
    }

    @Override
    public Observable<CourseInfo> bind() {
        // Names the course_info table of CourseDatabase and runs createQueryObj's SQL, so it looks
        // at the row saveToDisk writes.
        return DbflowBrite.Query.from("CourseDatabase", "course_info", CourseInfo.class)
                .sql(createQueryObj().getQuery()).querySingle();
    }

    @Override
    public Observable<CourseInfo> network() {
        // Each non-null reply is saved before subscribers get it; a null reply reaches them
        // unsaved.
        return getClientApi().getCourseInfo(mCourseId).doOnNext(data -> {
            if (data != null) {
                saveToDisk(data);
            }
        });
    }

    @Override
    public Observable<CourseInfo> query() {
        // The read runs only when subscribed; with no matching row the observable emits null.
        return Observable.defer(() -> Observable.just(createQueryObj().querySingle()));
    }

    @Override
    public void saveToDisk(CourseInfo originData) {
        // These stamps make the saved row match the read filter; without them bind and query would
        // not find it.
        originData.setId(mCourseId);
        originData.setUserId(mUserId);
        DbflowBrite.save(originData);
    }
}
