/*
 * Declares a Retrofit GET endpoint that fetches one online exam by id and emits the parsed
 * OnlineExam through an rx Observable.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.OnlineExam;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface OnlineExamApi {

    String ONLINE_EXAM_ID = "online_exam_id";
    String ACTION = "action";

    @GET("/v1/online_exams/{online_exam_id}")
    Observable<OnlineExam> getOnlineExam(@Path(ONLINE_EXAM_ID)String onlineExamId);
}
