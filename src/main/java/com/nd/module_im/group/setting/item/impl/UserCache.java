package com.nd.module_im.group.setting.item.impl;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Takes the name typed in the rename dialog and renames the group.
 */
class UserCache implements MaterialDialog.InputCallback {
    final GroupNameItem item;

    UserCache(GroupNameItem item) {
        this.item = item;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        item.modifyGroupName(input.toString());
    }
}
