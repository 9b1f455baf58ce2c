package com.nd.module_im.im.viewmodel.sorter;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * One reason a conversation's row stands on top of the list, as an up time (0: none).
 */
public interface IConversationSorter {
    long getUpTime(IConversation conversation);
}
