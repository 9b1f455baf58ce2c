/*
 * Gets a course catalogue from the service, stamps it with the course and user it was asked for,
 * and saves it to the course database; bind() and query() read it back by the same two ids. get()
 * makes a new store each time, so stores share nothing but the database rows.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;

/**
 * The catalogue of a course for a user, kept in the course database (table course_catalog, by course and user).
 */
public class CourseCatalogStore extends BaseCourseStore<CourseCatalog> {

    private final String mCourseId;
    private final String mUserId;

    private CourseCatalogStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseCatalogStore get(String courseId, String userId) {
        return new CourseCatalogStore(courseId, userId);
    }

    /**
     * Built anew on each call; bind and query both use it, so they select by the same filter.
     */
    private BaseModelQueriable<CourseCatalog> createQueryObj() {
        return new Select().from(CourseCatalog.class)
                .where(CourseCatalog_Table.id.eq(mCourseId))
                .and(CourseCatalog_Table.user_id.eq(mUserId));
    }

    @Override
    public Observable<CourseCatalog> bind() {
        return DbflowBrite.Query.from("CourseDatabase", "course_catalog", CourseCatalog.class)
                .sql(createQueryObj().getQuery()).querySingle();
    }

    @Override
    public Observable<CourseCatalog> network() {
        // doOnNext saves each reply before subscribers receive it; a null reply passes through
        // unsaved.
        return getClientApi().getCourseCatalog(mCourseId).doOnNext(data -> {
            if (data != null) {
                saveToDisk(data);
            }
        });
    }

    @Override
    public Observable<CourseCatalog> query() {
        // defer puts the database read off until subscription; when no row matches, the observable
        // emits null rather than nothing.
        return Observable.defer(() -> Observable.just(createQueryObj().querySingle()));
    }

    @Override
    public void saveToDisk(CourseCatalog originData) {
        // Without these two stamps the saved row would not match createQueryObj's filter, and bind
        // and query would miss it. This changes the same object that subscribers of network()
        // receive.
        originData.setId(mCourseId);
        originData.setUserId(mUserId);
        DbflowBrite.save(originData);
    }
}
