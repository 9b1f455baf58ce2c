package com.nd.module_im.im.viewmodel.sorter;

import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The user set the conversation on top: the time it was set.
 */
public class TopTimeSorter implements IConversationSorter {
    @Override
    public long getUpTime(IConversation conversation) {
        return ConversationUtils.getTopTime(conversation);
    }
}
