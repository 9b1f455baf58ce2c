/*
 * Retrofit interface for the enrolment gateway: a unit's entrance info, posting the filled form to
 * enrol, and asking for a phone verification code. Each call returns an Observable that sends its
 * request when subscribed.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.model.UserEnroll;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * The enrolment gateway: a unit's enrolment, enrolling, and the phone verification code.
 */
public interface EnrollGatewayApi {

    @GET("/v1/units/{unit_id}/enroll_entrance")
    Observable<EnrollEntranceInfo> getEnrollEntranceInfo(@Path("unit_id") String unitId);

    @POST("/v1/units/{unit_id}/user_enrolls")
    Observable<UserEnroll> enroll(@Path("unit_id") String unitId, @Body UserEnroll userEnroll);

    @POST("/v1/verification_codes")
    Observable<String> getVerificationCode(@Body PhoneCode phoneCode);
}
