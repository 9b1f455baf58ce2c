package com.nd.module_im.group.setting.item;

import android.view.View;

import java.util.Map;

/**
 * A row of the group settings page, bound to the group's detail.
 */
public interface SettingItem {
    View getView();

    /** The group's detail: "gid", "gname", "member_num", the user's role and the group's policies. */
    void bindParams(Map<String, Object> params);

    void setItemEnabled(boolean enabled);

    void onDestroy();
}
