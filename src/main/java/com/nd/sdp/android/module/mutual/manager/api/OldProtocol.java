package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The older e-learning service: a project's floating icon and the check of the signed-in user.
 */
public interface OldProtocol {

    @GET("/v1/projects/{project_id}/float_icon")
    Observable<EleFloatIconInfo> getFloatIconInfo(@Path("project_id") long projectId);

    @GET("/v1/projects/{project_id}/users/check")
    Observable<String> userCheck(@Path("project_id") long projectId, @Query("terminal") int terminal);
}
