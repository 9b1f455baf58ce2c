package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.frame.data.model.UserRoles;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The administration service: the roles of a user.
 */
public interface AdminProtocol {

    @GET("/v1/users/{user_id}/roles")
    Observable<UserRoles> getUserRoles(@Path("user_id") long userId);
}
