package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactDisplayName;

import nd.sdp.android.im.sdk.group.Group;

/**
 * A group is shown by its name.
 */
class GroupDisplayNameImpl implements IContactDisplayName<Group> {
    @Override
    public CharSequence getDisplayName(Group group) {
        return group.getGroupName();
    }
}
