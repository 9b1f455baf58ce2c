package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.android.sdp.im_plugin.chat_activity_skin.view.ExtendSwitchCompat;
import com.nd.module_im.R;

/**
 * A settings row with a switch; a tap on the row turns the switch, and the row hears the user's
 * changes (not the ones set from code).
 */
public abstract class GroupSwitchItem extends BaseSettingItem implements CompoundButton.OnCheckedChangeListener {
    protected ExtendSwitchCompat switchView;

    public GroupSwitchItem(Activity activity) {
        super(activity);
        switchView = (ExtendSwitchCompat) view.findViewById(R.id.scSwitch);
        switchView.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_switch;
    }

    @Override
    public void onClick(View v) {
        switchView.toggle();
    }
}
