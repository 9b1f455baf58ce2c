package com.nd.module_im.group.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The signed-in user's role in a group, with its permissions.
 */
public interface IGetSelfRoleInGroupPresenter {
    interface IView {
        void onGetRole(RoleInfo roleInfo);

        void onError(Throwable e);
    }

    void getRole(Context context, long gid);

    void quit();
}
