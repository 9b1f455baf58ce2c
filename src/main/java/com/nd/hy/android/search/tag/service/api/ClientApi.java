package com.nd.hy.android.search.tag.service.api;

import com.nd.hy.android.search.tag.model.SearchTag;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The tag service: the tag tree set up for a resource type.
 */
public interface ClientApi {

    @GET("/v1/custom_types/{custom_type}/tag_tree")
    Observable<SearchTag> getSearchTags(@Path("custom_type") String customId);
}
