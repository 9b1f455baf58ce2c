/*
 * Passes only non-empty conversation lists, so later steps of the folded subscription stream, such
 * as LastConversationUpdater reading the first entry, never get an empty list.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

class NonEmptyConversationsFilter implements Func1<List<IConversation>, Boolean> {
    final SubPspFoldedConversation viewModel;

    NonEmptyConversationsFilter(SubPspFoldedConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<IConversation> filteredConversations) {
        return !filteredConversations.isEmpty();
    }
}
