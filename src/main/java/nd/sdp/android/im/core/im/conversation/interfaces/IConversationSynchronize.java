package nd.sdp.android.im.core.im.conversation.interfaces;

import java.util.List;

/**
 * Brings the conversations with these ids up to date with the server.
 */
public interface IConversationSynchronize {
    void syncConversation(List<String> conversationIds);
}
