/*
 * Declares Retrofit endpoints that return RxJava Observables of study-unit pages and of status
 * counts. Retrofit builds the implementation from the annotations: the userId argument replaces
 * each {user_id} path segment, and each @Query parameter becomes a query-string entry. In mock
 * mode the data module assigns a MockClientApi to this type, so that class has to implement every
 * method declared here.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ServiceClientApi {

    static final String USER_ID = "user_id";
    static final String SIZE = "size";
    static final String PAGE = "page";
    static final String GROUP_NAME = "group_name";
    static final String STATUS = "status";
    static final String UNIT_TYPE = "unit_type";

    @SuppressWarnings("unused")
    @GET("/v2/users/{user_id}/studies")
    @Deprecated
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(@Path(USER_ID) String userId,
                                                                             @Query(STATUS) int[] status,
                                                                             @Query(UNIT_TYPE) String[] unitType,
                                                                             @Query(SIZE) int size, @Query(PAGE) int page);

    /**
     * Uses the same path as the deprecated call with a /group_name suffix, and filters by group
     * name instead of by unit types.
     */
    @SuppressWarnings("unused")
    @GET("/v2/users/{user_id}/studies/group_name")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExamByGroupName(@Path(USER_ID) String userId,
                                                                                        @Query(STATUS) int[] status,
                                                                                        @Query(GROUP_NAME) String groupName,
                                                                                        @Query(SIZE) int size, @Query(PAGE) int page);

    @SuppressWarnings("unused")
    @GET("/v1/mine/status_count")
    Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo(@Query(GROUP_NAME) String groupName);

    @GET("/v2/users/{user_id}/studies")
    @SuppressWarnings("unused")
    @Deprecated
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExam(@Path(USER_ID) String userId,
                                                                          @Query(UNIT_TYPE) String[] unitType,
                                                                          @Query(GROUP_NAME) String groupNAme,
                                                                          @Query(SIZE) int size, @Query(PAGE) int page);

    @GET("/v2/users/{user_id}/studies/group_name")
    @SuppressWarnings("unused")
    Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListOnlyExamByGroupName(@Path(USER_ID) String userId,
                                                                                     @Query(GROUP_NAME) String groupNAme,
                                                                                     @Query(SIZE) int size, @Query(PAGE) int page);

    @GET("/v2/users/{user_id}/required_courses")
    @SuppressWarnings("unused")
    Observable<PagerResultUserStudyUnitVo> getRequiredCourse(@Path(USER_ID) String userId, @Query(SIZE) int size, @Query(PAGE) int page);
}
