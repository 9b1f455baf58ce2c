package com.nd.module_im.plugin;

import android.support.v4.util.Pair;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Func1;

/**
 * The IM plug-ins of the app and their share in the conversation list. No IM plug-in of the app
 * adds or takes rows, so the list passes as it is.
 */
public enum IMPluginManager {
    INSTANCE;

    public Func1<Pair<List<IConversation>, List<IRecentConversation>>, Pair<List<IConversation>, List<IRecentConversation>>> processRecentConversationList() {
        return new Func1<Pair<List<IConversation>, List<IRecentConversation>>, Pair<List<IConversation>, List<IRecentConversation>>>() {
            @Override
            public Pair<List<IConversation>, List<IRecentConversation>> call(Pair<List<IConversation>, List<IRecentConversation>> lists) {
                return lists;
            }
        };
    }
}
