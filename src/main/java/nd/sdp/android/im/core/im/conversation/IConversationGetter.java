package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Finds the conversations of a kind registered by another module, null when it holds none.
 */
public interface IConversationGetter {
    IConversation getConversation(String id);
}
