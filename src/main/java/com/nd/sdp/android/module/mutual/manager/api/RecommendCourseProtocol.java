package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.UserGuidance;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * The course recommendation service: a user's guidance flags (whether interests were set).
 */
public interface RecommendCourseProtocol {

    @GET("/v1/user_guidances/{user_id}")
    Observable<UserGuidance> getUserGuidance(@Path("user_id") long userId);

    @POST("/v1/user_guidances")
    Observable<UserGuidance> createUserGuidance(@Body UserGuidance userGuidance);
}
