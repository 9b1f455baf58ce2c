/*
 * Keeps one course's action rule for one user, using the course id and user id fixed through get.
 * network fetches the rule of type "course_access" from the client API and hands each non-null
 * result to saveToDisk, which stamps the row with this store's course and user ids before saving
 * it. bind and query read that row back through the where clause from createQueryObj. The ids
 * written on save must therefore be the same ones used to select, or the saved row will not be
 * found again.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule_Table;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class CourseActionRuleStore extends BaseCourseStore<CourseActionRule> {

    private String mCourseId;
    private String mUserId;

    private CourseActionRuleStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    /**
     * Selects on _id equal to the course id and on a user_id column equal to the user id, the two
     * values saveToDisk writes onto the model before saving.
     */
    private BaseModelQueriable<CourseActionRule> createQueryObj() {
        return new Select().from(CourseActionRule.class)
                .where(CourseActionRule_Table._id.eq(mCourseId))
                .and(CourseInfo_Table.user_id.eq(mUserId));
    }

    public static CourseActionRuleStore get(String courseId,String userId) {

        return new CourseActionRuleStore(courseId,userId);
    }


    @Override
    public Observable<CourseActionRule> bind() {
        // Reads the single matching row through DbflowBrite from course_action_rule in CourseDatabase.
        return DbflowBrite.Query.from("CourseDatabase", "course_action_rule", CourseActionRule.class)
                .sql(createQueryObj().getQuery()).querySingle();
    }

    @Override
    public Observable<CourseActionRule> network() {

        return getClientApi().actionRules(mCourseId,"course_access")
                .doOnNext(new Action1<CourseActionRule>() {
                    @Override
                    public void call(CourseActionRule courseActionRule) {
                        // Null items still pass downstream unchanged but are not saved, because
                        // saveToDisk calls setters on the model it receives.
                        if(courseActionRule!=null) {
                            saveToDisk(courseActionRule);
                        }
                    }
                });
    }

    @Override
    public Observable<CourseActionRule> query() {
        // defer runs the database read only when something subscribes, not when query is called;
        // if querySingle finds no row and returns null, just emits that null.
        return Observable.defer(new Func0<Observable<CourseActionRule>>() {
            @Override
            public Observable<CourseActionRule> call() {
                CourseActionRule courseActionRule=createQueryObj().querySingle();
                return Observable.just(courseActionRule);
            }
        });
    }

    @Override
    public void saveToDisk(CourseActionRule originData) {
        // Replaces whatever ids the server returned, so the saved row matches createQueryObj's
        // filter.
        originData.setId(mCourseId);
        originData.setUserId(mUserId);
        DbflowBrite.save(originData);
    }
}
