/*
 * Retrofit interface for the gateway's PK calls. It covers the current user's PK info, module
 * settings, answer results, PK details, records and record searches, and PK users. It also covers
 * random matching and starting an answer or a challenge. Each call returns an Observable that
 * sends its request only when subscribed.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserInfo;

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

public interface PkGatewayApi {

    @GET("/v1/pk_users/current")
    Observable<PkUserInfo> getCurrentUserPkInfos();

    /**
     * The module type is an int placed in the path, so the path always ends in a number.
     */
    @GET("/v1/module_settings/{module_type}")
    Observable<ModuleSettings> getModuleSettings(@Path("module_type") int moduleType);

    /**
     * userLatestAnswerTime is a boxed Long, so a caller can pass null, and Retrofit then leaves
     * that query value out. The same holds for getPkRecords.
     */
    @GET("/v1/pk_answer_results/{pk_answer_id}")
    Observable<PkAnswerResult> getPkAnswerResult(@Path("pk_answer_id") String pkAnswerId, @Query("user_latest_answer_time") Long userLatestAnswerTime);

    @GET("/v2/pks/{pk_id}")
    Observable<PkDetailV2> getPkDetailsV2(@Path("pk_id") String pkId);

    @GET("/v1/pk_records/{record_id}")
    Observable<PkRecord> getPkRecords(@Path("record_id") String recordId, @Query("user_latest_answer_time") Long userLatestAnswerTime);

    @GET("/v1/pk_records")
    /** The records a filter selects, in an order (both already encoded by the callers), a page at a time. */
    Observable<PagerContainer<PkRecord>> getPkSearch(@Query(value = "$filter", encodeValue = false) String filter,
            @Query(value = "$orderby", encodeValue = false) String orderBy, @Query("$offset") int offset, @Query("$limit") int limit,
            @Query("$result") String result, @Query("module_id") String moduleId);

    @GET("/v1/pks/{pk_id}/users")
    Observable<PkUser> getPkUser(@Path("pk_id") String id, @Query("uid") long uid);

    /**
     * The single string argument fills {pk_id} in the path.
     */
    @GET("/v1/pks/{pk_id}/random_match")
    Observable<PkUser> pkRandomMatch(@Path("pk_id") String apiVersion);

    /**
     * The v2 match adds a count query and returns a list of PkRandomUser rather than one PkUser.
     */
    @GET("/v2/pks/{pk_id}/random_match")
    Observable<List<PkRandomUser>> pkRandomMatchV2(@Path("pk_id") String apiVersion, @Query("count") int count);

    /**
     * Posts no body; the string argument only fills {pk_id}.
     */
    @POST("/v1/pks/{pk_id}/answers")
    Observable<PkAnswer> postPkAnswer(@Path("pk_id") String apiVersion);

    /**
     * uid is a primitive long, so it is always sent in the query.
     */
    @POST("/v1/pks/{pk_id}/challenges")
    Observable<PkRecord> postPkChallenge(@Path("pk_id") String pkId, @Query("uid") long uid);
}
