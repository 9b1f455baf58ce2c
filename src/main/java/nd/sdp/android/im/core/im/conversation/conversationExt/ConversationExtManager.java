package nd.sdp.android.im.core.im.conversation.conversationExt;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

/**
 * The extra information of one conversation, one of each kind, kept by
 * {@link ConversationExtDBOperator}.
 */
public class ConversationExtManager {
    private final String conversationId;

    public ConversationExtManager(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The stored information of this kind (class or interface), null when there is none. */
    public <T extends IConversationExt> T get(Class<T> type) {
        List<ConversationExt> list = ConversationExtDBOperator.getExtraInfo(conversationId);
        if (list != null) {
            for (ConversationExt ext : list) {
                if (type.isInstance(ext)) {
                    return type.cast(ext);
                }
            }
        }
        return null;
    }

    /** Stores the information, in place of the one of the same kind. */
    public void saveOrUpdate(IConversationExt ext) {
        if (ext instanceof ConversationExt) {
            ((ConversationExt) ext).setConversationId(conversationId);
            ConversationExtDBOperator.saveOrUpdate((ConversationExt) ext);
        }
    }

    public void delete(IConversationExt ext) {
        if (ext instanceof ConversationExt) {
            ConversationExtDBOperator.delete(conversationId, ext.getClass());
        }
    }

    public void deleteAll() {
        ConversationExtDBOperator.deleteAll(conversationId);
    }
}
