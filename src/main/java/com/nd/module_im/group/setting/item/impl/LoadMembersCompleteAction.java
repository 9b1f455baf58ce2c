package com.nd.module_im.group.setting.item.impl;

import rx.functions.Action0;

/**
 * Hides the member row's progress once the members are loaded.
 */
class LoadMembersCompleteAction implements Action0 {
    final GroupMemberItem item;

    LoadMembersCompleteAction(GroupMemberItem item) {
        this.item = item;
    }

    @Override
    public void call() {
        item.hideProgress();
    }
}
