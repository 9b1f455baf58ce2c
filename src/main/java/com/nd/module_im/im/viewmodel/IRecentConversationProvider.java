package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * The rows of the conversation list, and the conversations they come from, as they change.
 */
public interface IRecentConversationProvider {
    Observable<List<IRecentConversation>> getRecentConversations();

    @NonNull
    Observable<List<IConversation>> getConversations();
}
