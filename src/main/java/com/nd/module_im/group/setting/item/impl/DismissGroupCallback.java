/*
 * Button callback for the dismiss-group confirmation. Each button triggers an IM_group_set_2
 * event, and only the positive one asks the owning DismissGroupItem to dismiss the group.
 */
package com.nd.module_im.group.setting.item.impl;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class DismissGroupCallback extends MaterialDialog.ButtonCallback {
    final DismissGroupItem parent;

    DismissGroupCallback(DismissGroupItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");
        // Runs after super.onPositive and the event, so dismissal is the final step of the click.
        parent.dismissGroup();
    }
}
