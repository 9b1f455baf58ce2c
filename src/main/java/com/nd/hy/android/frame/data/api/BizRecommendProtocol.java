/*
 * Retrofit interface of the recommend gateway, returning Observables for a user's extra
 * information under one key and for key/value settings.
 */
package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.frame.data.model.UserExtraInfoVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The recommend gateway: users' extra information and key/value settings.
 */
public interface BizRecommendProtocol {

    @GET("/v1/users/{user_id}/ext_infos/{param_key}")
    Observable<UserExtraInfoVo> getUserExtinFos(@Path("user_id") long userId, @Path("param_key") String paramKey);

    /**
     * position is sent as a query parameter, e.g. /v1/kvs/{key}?position=2.
     */
    @GET("/v1/kvs/{key}")
    Observable<KVInfoVo> getRecommendKvs(@Path("key") String key, @Query("position") int position);
}
