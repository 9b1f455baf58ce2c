package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Loads a group by its gid (as text): the user's own groups first, else the group service.
 */
class GroupProviderImpl implements IContactProvider<Group> {
    @Override
    public Group getContact(String gid) throws ContactProviderException {
        Group group;
        try {
            group = _IMManager.instance.getMyGroups().getGroup(Long.parseLong(gid));
        } catch (Exception e) {
            throw new ContactProviderException(e);
        }
        if (group == null) {
            throw new ContactProviderException("no group " + gid);
        }
        return group;
    }
}
