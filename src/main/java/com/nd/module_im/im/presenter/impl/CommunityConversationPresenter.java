/*
 * Folder presenter whose fold hands the whole choice to CommunityFoldedConversation.filter.
 * Loading, refreshing and cleanup come from FoldedConversationPresenter.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.viewmodel.CommunityFoldedConversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The community folder's list: the conversations of the user's department groups.
 */
public class CommunityConversationPresenter extends FoldedConversationPresenter {
    public CommunityConversationPresenter(IView view) {
        super(view);
    }

    @Override
    protected List<IConversation> fold(List<IConversation> conversations) {
        return CommunityFoldedConversation.filter(conversations);
    }
}
