package com.nd.module_im.im.viewmodel;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Makes the rows of the conversation list.
 */
public interface RecentConversationFactoryApi {
    /** The row of one conversation. */
    IRecentConversation create(IConversation conversation) throws RecentConversationFactory.CreateRecentConversationException;

    /** The folder of the subscribed official accounts, showing the given latest one. */
    IRecentConversation createSubPspGroup(IConversation lastConversation);

    /** The folder of the community (department) groups. */
    IRecentConversation createCommunityGroup();
}
