/*
 * Declares the one search call for Retrofit: the find object is posted as the JSON body, and the
 * reply is a list of per-channel results.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;
import rx.Observable;

/**
 * The e-learning search service.
 */
public interface ClientApi {

    @POST("/v1/channels/resources/actions/search")
    Observable<List<ChannelResourceFindResult>> getChannelResourceResult(@Body ChannelResourceFind find);
}
