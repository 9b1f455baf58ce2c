package com.nd.module_im.group.setting.callback;

import com.nd.module_im.group.setting.item.SettingItem;

/**
 * The group settings page as its rows see it: a row that changed the group asks it to reload.
 */
public interface GroupSettingController {
    void onItemChanged(SettingItem item);
}
