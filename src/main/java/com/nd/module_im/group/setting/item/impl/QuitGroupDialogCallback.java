/*
 * Button handler for the quit confirmation dialog. Both buttons log an analytics event. Only the
 * positive button calls QuitGroupItem.quitGroup, which runs the actual quit in the background.
 */
package com.nd.module_im.group.setting.item.impl;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;

/**
 * 退出群Dialog Callback Class
 */
class QuitGroupDialogCallback extends MaterialDialog.ButtonCallback {

    final QuitGroupItem owner;

    QuitGroupDialogCallback(QuitGroupItem owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "退出群—取消");
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "退出群—确定");
        owner.quitGroup();
    }
}
