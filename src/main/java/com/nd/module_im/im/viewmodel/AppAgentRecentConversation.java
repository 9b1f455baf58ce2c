/*
 * Shows an app agent's conversation. Its name comes from the contact cache's AGENT entries, looked
 * up by the agent uri held in `contactId`. In the list, each name is handed on to
 * `InitFinishMergeFunc` together with this row, and its chat opens in the one-to-one fragment.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * The row of an app agent's conversation: the agent's name, named again once the agents are loaded.
 */
public class AppAgentRecentConversation extends AbstractRecentConversation {
    /**
     * @param contactId the agent's uri, without the chatter's "agent:"
     */
    public AppAgentRecentConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
    }

    @NonNull
    @Override
    public Observable<CharSequence> getSubtitle(Context context, boolean isDetail) {
        // Detail mode asks for the display name, and list mode for the name without the key.
        return isDetail ? ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.AGENT, contactId)
                : ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.AGENT, contactId);
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int nPosition) {
        // `switchMap` drops the stream started for an earlier name as soon as a newer name
        // arrives.
        return getSubtitle(context, false).switchMap(new InitFinishMergeFunc(this));
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        // Agent chats use the same one-to-one page as person chats.
        return ChatFragment_P2P.class;
    }
}
