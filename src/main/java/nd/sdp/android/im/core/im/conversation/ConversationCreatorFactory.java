package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The conversation creators registered for each conversation kind.
 */
public class ConversationCreatorFactory extends AbstractFactory<EntityGroupType, IConversationCreator> {
}
