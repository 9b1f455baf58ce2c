/*
 * A Retrofit interface in which each method maps to one HTTP call on the my-study gateway, and
 * each @Query argument is sent as a query-string parameter. Most methods return an RxJava
 * Observable, so the request runs only when it is subscribed to. getCourseInfo returns its result
 * directly, so Retrofit performs that call synchronously on the calling thread.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Query;
import rx.Observable;

/**
 * The my-study gateway: the user's study data, lists, exams, registrations and settings.
 */
public interface ClientApi {

    @GET("/v1/mine/registrations")
    Observable<PagerResultRegistrations> getRegistrations(@Query("page_size") int page_size, @Query("page_no") int page_no,
                                                          @Query("status") int status);

    /**
     * Cancels by unit id on its own path, unlike the cancel overloads below, which take an object
     * id and a type.
     */
    @PUT("/v1/mine/registrations/actions/cancel_unit")
    Observable<String> cancelRegister(@Query("unit_id") String unitId);

    /**
     * Blocking: it returns the parsed body itself, so it must not be called on the main thread.
     */
    @GET("/v1/mine/qa_courses")
    EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no);

    @GET("/v1/mine/study_data")
    Observable<EleMyStudyData> getStudyData();

    @GET("/v1/project/settings")
    Observable<EleModuleSettings> getProjectSetting();

    @GET("/v1/mine/studies")
    Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no,
                                              @Query("query_status") Integer query_status);

    @GET("/v1/mine/exams")
    Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no,
                                              @Query("exam_status") Integer exam_status);

    @GET("/v1/channel_settings")
    Observable<EleChannelSetting> getChannelSetting(@Query("type") String type);

    /**
     * Two overloads share the cancel path, and only the second sends a status; Retrofit leaves a
     * parameter out of the URL when its Integer argument is null.
     */
    @PUT("/v1/mine/registrations/actions/cancel")
    Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type);

    @PUT("/v1/mine/registrations/actions/cancel")
    Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type,
                                      @Query("status") Integer status);

    /**
     * encodeValue = false sends key exactly as given, so the caller must URL-encode it first;
     * Retrofit encodes the other parameters itself.
     */
    @GET("/v1/resources/search")
    Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key,
                                                      @Query("custom_types") String types,
                                                      @Query("page_no") int page_no, @Query("page_size") int page_size);

    @GET("/v1/mine/continue_study")
    Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int query_status);
}
