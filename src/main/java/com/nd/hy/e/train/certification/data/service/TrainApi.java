/*
 * Declares the train gateway's read endpoints for Retrofit, each keyed by the train id in the path
 * and returning an Rx Observable of the decoded reply. Pre-trains arrive wrapped in an items list
 * and are decoded through the nested PreTrains holder.
 */
package com.nd.hy.e.train.certification.data.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The train gateway ("train2_host" of the component's settings).
 */
public interface TrainApi {

    @GET("/v1/trains/{train_id}")
    Observable<TrainInfoIntro> getTrainInfoIntro(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/pre_trains")
    Observable<PreTrains> getPreTrains(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/exams")
    Observable<TrainIntroExamList> getTrainExams(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/module_settings")
    Observable<ModuleSettings> getModuleSettings(@Path("train_id") String trainId);

    /**
     * Unknown keys in the wrapper are ignored so extra reply fields don't fail decoding; items
     * stays null if the reply lacks it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class PreTrains {
        @JsonProperty("items")
        public List<UserPreTrainInfo> items;
    }
}
