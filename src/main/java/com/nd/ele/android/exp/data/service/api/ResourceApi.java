/*
 * Retrofit interface to the resource service: a paper by id, papers and questions in batches, and
 * the QTI reference path.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;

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

public interface ResourceApi {

    @GET("/v1/papers/{paper_id}")
    Observable<Paper> getPaper(@Path("paper_id") String paperId);

    /**
     * The batch lookups POST the id list as a JSON array body instead of putting ids in the URL,
     * and an empty list still makes a request.
     */
    @POST("/v1/papers/actions/query")
    Observable<List<Paper>> getPapers(@Body List<String> paperIds);

    @POST("/v1/questions/actions/query")
    Observable<List<Question>> getQuestionActionList(@Body List<String> questionIds);

    @POST("/v1/questions/stems/query")
    Observable<List<Question>> getQuestionStemList(@Body List<String> questionIds);

    @GET("/v1/qti/ref_path")
    Observable<QtiRefPath> getRefPath();
}
