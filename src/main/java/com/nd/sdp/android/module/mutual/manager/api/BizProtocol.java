package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The e-learning gateway: the study channels a project offers.
 */
public interface BizProtocol {

    @GET("/v1/projects/{project_id}/channels")
    Observable<ProjectStudyTypes> getChannels(@Path("project_id") long projectId);
}
