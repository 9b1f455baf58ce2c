/*
 * A Retrofit interface with one call that POSTs the query object as the request body, serialized
 * by the converter, and returns a page of enrolments.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserEnroll;
import com.nd.hy.android.elearning.mystudy.module.UserEnrollQueryParam;

import retrofit.http.Body;
import retrofit.http.POST;
import rx.Observable;

/**
 * The enrolment service: the user's enrolments.
 */
public interface EnrollClientApi {

    @POST("/v1/user_enrolls/search")
    Observable<PagerResultUserEnroll> getUserEnrollList(@Body UserEnrollQueryParam userEnrollQueryParam);
}
