package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The conversation getters registered for each conversation kind.
 */
public class ConversationGetterFactory extends AbstractFactory<EntityGroupType, IConversationGetter> {
}
