package nd.sdp.android.im.core.common;

import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;

/**
 * What the IM core offers its modules across them.
 */
public final class IMCommonInterface {
    private IMCommonInterface() {
    }

    /** Drops the no-disturb setting of a conversation the user no longer has. */
    public static void resetNoDisturb(String conversationId) {
        if (conversationId != null) {
            ConversationExtDBOperator.delete(conversationId, ConversationExt_NoDisturb.class);
        }
    }
}
