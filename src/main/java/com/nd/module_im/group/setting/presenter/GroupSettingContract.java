package com.nd.module_im.group.setting.presenter;

import android.content.Context;

import java.util.Map;

/**
 * A group's settings page: the group's detail with the user's membership ("group_member"), its
 * role ("group_member_role_info") and the group's policies, kept up to date while shown.
 */
public interface GroupSettingContract {
    interface View {
        Context getContext();

        void showLoading();

        void hideLoading();

        /** The group's detail, whole or only what changed. */
        void showDetail(Map<String, Object> detail);

        /** The user is no longer in the group. */
        void onGroupRemoved();
    }

    /** Loads the whole detail again, unless a load is running. */
    void fetchDetail(boolean showLoading);

    /** Stops following the group; the view gets nothing more. */
    void detach();
}
