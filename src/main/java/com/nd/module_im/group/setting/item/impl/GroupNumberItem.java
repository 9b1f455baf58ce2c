/*
 * Read-only row that shows the group number from the "gno" parameter; its click and destroy
 * callbacks do nothing.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.item.GroupPolicyItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群设置中的群号
 */
public class GroupNumberItem extends GroupPolicyItem {

    public GroupNumberItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindTitle() {
        String groupNum;
        titleView.setText(R.string.im_chat_group_number);
        // The cast fails if "gno" is not a String. A missing value is null and shows as empty
        // text.
        groupNum = (String) params.get("gno");

        contentView.setText(groupNum);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {

    }
}
