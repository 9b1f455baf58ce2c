/*
 * Looks the friend up through the SDK's getFriendLocal and turns a null result into a
 * ContactProviderException, so getContact never returns null to the contact cache.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * Loads a friend of the signed-in user by uid.
 */
class FriendProviderImpl implements IContactProvider<Friend> {
    @Override
    public Friend getContact(String uid) throws ContactProviderException {
        Friend friend = _IMManager.instance.getMyFriends().getFriendLocal(uid);
        if (friend == null) {
            // The uid goes into the message so the failure names the contact that was missing.
            throw new ContactProviderException("no friend " + uid);
        }
        return friend;
    }
}
