/*
 * Callback for the group-ad prompt dialog. Cancel only dismisses the dialog. The positive button
 * navigates through AppFactory to the app box list page, using the owning item's context, and then
 * dismisses the dialog.
 */
package com.nd.module_im.group.setting.item.impl;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class GroupAdDialogCallback extends MaterialDialog.ButtonCallback{
    final GroupAdItem parent;

    GroupAdDialogCallback(GroupAdItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        AppFactory.instance().goPage(parent.context,
                "cmp://com.nd.social.appbox/appboxList");
        dialog.dismiss();
    }
}
