package com.nd.sdp.ele.android.video.common.service;

import com.nd.sdp.ele.android.video.common.m3u8.model.ResourceKeyVo;
import com.nd.sdp.ele.android.video.common.m3u8.model.SignVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The video key service: a nonce for a video resource, then the resource's key encrypted with
 * the key derived from that nonce.
 */
public interface ClientApi {

    @GET("/v1/resources/{resource_id}/sign")
    Observable<SignVo> getSignInfo(@Path("resource_id") String resourceId);

    @GET("/v1/resources/{resource_id}/key")
    Observable<ResourceKeyVo> getKey(@Path("resource_id") String resourceId, @Query("nonce") String nonce,
                                     @Query("sign") String sign);
}
