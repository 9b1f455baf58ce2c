/*
 * Button callback for the clear-history confirmation dialog. Both buttons trigger an
 * IM_group_set_2 event, and only the positive button calls back into the owning
 * ClearChatHistoryItem to run the deletion.
 */
package com.nd.module_im.group.setting.item.impl;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class ClearChatHistoryCallback extends MaterialDialog.ButtonCallback {
    final ClearChatHistoryItem parent;

    ClearChatHistoryCallback(ClearChatHistoryItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—取消");
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—确定");
        // Called last, after the event, so clearHistory shows progress and starts the background
        // delete.
        parent.clearHistory();
    }
}
