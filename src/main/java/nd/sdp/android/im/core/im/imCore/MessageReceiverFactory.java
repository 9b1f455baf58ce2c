package nd.sdp.android.im.core.im.imCore;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The message receivers registered for each conversation kind.
 */
public class MessageReceiverFactory extends AbstractFactory<EntityGroupType, IMessageReceiver> {
}
