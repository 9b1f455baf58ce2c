package com.nd.module_im.group.setting.item;

import android.app.Activity;
/**
 * A settings row that shows one of the group's values (name, number, owner, policy).
 */
public abstract class GroupPolicyItem extends BaseSettingItem {
    public GroupPolicyItem(Activity activity) {
        super(activity);
    }
}
