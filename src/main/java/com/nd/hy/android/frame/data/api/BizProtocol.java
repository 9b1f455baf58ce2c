/*
 * Retrofit interface of the e-learning business service. Each method returns an Observable that
 * sends its GET when subscribed: an organization's projects, a project's key by project or by
 * role, its module settings, and its rank entries.
 */
package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.frame.data.model.ProjectKey;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.frame.data.model.ResItemsVo;
import com.nd.hy.android.frame.data.model.UcOrganizations;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The e-learning business service: projects, their keys and settings.
 */
public interface BizProtocol {

    @GET("/v1/organizations/{org_id}/projects")
    Observable<UcOrganizations> getProjectInfoByOranization(@Path("org_id") String orgId);

    @GET("/v1/projects/{project_id}/key")
    Observable<ProjectKey> getProjectKey(@Path("project_id") String projectId);

    /**
     * Same reply type as getProjectKey, but the key is the one for the given role of the project.
     */
    @GET("/v1/projects/{project_id}/roles/{role_id}/key")
    Observable<ProjectKey> getProjectKeyByRoleId(@Path("project_id") String projectId, @Path("role_id") long roleId);

    @GET("/v1/projects/{project_id}/module_settings")
    Observable<ResItemsVo> getModulSettings(@Path("project_id") String projectId);

    @GET("/v1/projects/{project_id}/rank_configs")
    Observable<RankConfigs> getRankConfigs(@Path("project_id") String projectId);
}
