package nd.sdp.android.im.core.im.imCore.codec.manager;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * The messages the IM core holds while they are on their way, by local id.
 */
public interface ICacheOperator {
    SDPMessageImpl getMessage(String localMsgId);
}
