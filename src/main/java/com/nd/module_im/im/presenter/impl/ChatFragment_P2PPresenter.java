/*
 * Presenter for a one-to-one chat. It finds the conversation by id, or else by the contact id as a
 * P2P conversation. For the per-kind questions it answers with the user contact cache, the
 * standard bottom menu factory and lift support.
 */
package com.nd.module_im.im.presenter.impl;

import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.viewInterface.chat.bottomMenu.ChatBottomFactory;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The chat with one user (or an agent, an official account): the conversation is found by its id,
 * else by the user's uri.
 */
public class ChatFragment_P2PPresenter extends ChatFragmentPresenter {
    @Override
    public void initConversation(String conversationId) {
        // An empty id skips the first lookup. The fallback runs only when mContactId is set, so if
        // both are empty, mConversation is null when afterInitConversation runs.
        mConversation = TextUtils.isEmpty(conversationId) ? null : _IMManager.instance.getConversation(conversationId);
        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        }
        afterInitConversation();
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.USER;
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new ChatBottomFactory();
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }
}
