package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Makes the conversations of a kind registered by another module.
 */
public interface IConversationCreator {
    IConversation createConversation(String conversationId, String chatterUri);
}
