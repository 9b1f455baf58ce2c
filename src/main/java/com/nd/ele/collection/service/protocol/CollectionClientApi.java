/*
 * Retrofit interface whose methods each return an rx Observable: the two POSTs send a JSON body
 * and give the server's reply as a String, and the GET gives a parsed CollectionList.
 */
package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * The e-learning collection service: collect a resource, remove it, list my collections.
 */
public interface CollectionClientApi {

    @POST("/v1/collections")
    Observable<String> addCollection(@Body CollectionBody collectionBody);

    @POST("/v1/collections/actions/delete")
    Observable<String> deleteCollection(@Body CollectionBody.SourceRequest sourceRequest);

    /**
     * The size and page values are sent as given; nothing here checks their range.
     */
    @GET("/v1/collections/mine")
    Observable<CollectionList> getMyCollectionList(@Query("types") List<String> types, @Query("size") int size,
            @Query("page") int page);
}
