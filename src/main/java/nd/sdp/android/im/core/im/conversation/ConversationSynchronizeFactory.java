package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The conversation synchronizers registered for each conversation kind.
 */
public class ConversationSynchronizeFactory extends AbstractFactory<EntityGroupType, IConversationSynchronize> {
    /** The synchronizer of the kind, null when none is registered. */
    public IConversationSynchronize getSynchronizeInterface(EntityGroupType type) {
        return get(type);
    }
}
