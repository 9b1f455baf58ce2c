package com.nd.module_im.group.setting.item;

import android.app.Activity;

import com.nd.module_im.R;

/**
 * A settings row that is one centred text, such as a button.
 */
public abstract class BaseSettingTextItem extends BaseSettingItem {
    public BaseSettingTextItem(Activity activity) {
        super(activity);
        valueView = titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_text;
    }
}
