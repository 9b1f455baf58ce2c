/*
 * Retrofit interface for PK contests: action rules, predictions, share links and a paged list.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface PkApi {

    /**
     * The rule request travels as a JSON body built from ActionRuleBody.
     */
    @POST("/v1/pks/action_rules")
    Observable<ActionRules> actionRules(@Body ActionRuleBody actionRuleBody);

    /**
     * record_id and uid are primitive longs, so they are always sent and cannot be left out as
     * null.
     */
    @GET("/v1/pks/{pk_id}/predictions")
    Observable<PkPrediction> getPkPrediction(@Path("pk_id") String pkId, @Query("record_id") long recordId, @Query("uid") long uid);

    @GET("/v1/pks/{pk_id}/share_link")
    Observable<ShareLink> getPkShareLink(@Path("pk_id") String pkId);

    /**
     * The value passed as page fills $offset, and pageSize fills $limit. orderBy and keyword are
     * URL-encoded by Retrofit, unlike the pre-encoded filters of other lists.
     */
    @GET("/v1/pks")
    Observable<PagerContainer<PkInfo>> getPks(@Query("$orderby") String orderBy, @Query("$offset") int page, @Query("$limit") int pageSize,
            @Query("keyword") String keyword, @Query("$result") String result);
}
