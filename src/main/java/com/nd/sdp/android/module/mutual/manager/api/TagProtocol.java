package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.TagTree;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The tag service: the tree of tags of one kind of object.
 */
public interface TagProtocol {

    @GET("/v1/tags/tree")
    Observable<TagTree> getTagsTree(@Query("custom_type") String customType);
}
