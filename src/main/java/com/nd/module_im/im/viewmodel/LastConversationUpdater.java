/*
 * Side step in the folded subscription stream that records the first entry of each filtered list
 * as the view model's last conversation, which its sort value is read from.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action1;

class LastConversationUpdater implements Action1<List<IConversation>> {
    final SubPspFoldedConversation viewModel;

    LastConversationUpdater(SubPspFoldedConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<IConversation> filteredConversations) {
        // get(0) relies on NonEmptyConversationsFilter running before this step.
        viewModel.mLastConversation = filteredConversations.get(0);
    }
}
