/*
 * A Retrofit interface with one paged call; because keyword is a List, Retrofit repeats the
 * keyword parameter once for each element.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.CollectionList;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The favourites service: the user's favourites.
 */
public interface CollectClientApi {

    @GET("/v1/collections/mine")
    Observable<CollectionList> getMyCollectionList(@Query("keyword") List<String> keyword, @Query("page") int page,
                                                   @Query("size") int size);
}
