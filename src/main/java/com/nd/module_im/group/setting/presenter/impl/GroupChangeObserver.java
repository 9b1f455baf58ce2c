/*
 * Listens to group events for the presenter and filters them by the presenter's group id. A change
 * to this group reruns loadDetail with the change map. Removal of this group tells the view it was
 * removed. Events for other groups are ignored.
 */
package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;

class GroupChangeObserver extends GroupChangeObserverAdapter {
    final GroupSettingPresenter presenter;

    GroupChangeObserver(GroupSettingPresenter presenter) {
        super();
        this.presenter = presenter;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> changes) {
        if (group.getGid() == this.presenter.groupId) {
            this.presenter.loadDetail(changes);
        }

    }

    @Override
    public void onRemoveGroup(long gid) {
        if (gid == this.presenter.groupId) {
            this.presenter.view.onGroupRemoved();
        }

    }
}
