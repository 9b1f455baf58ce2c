package nd.sdp.android.im.core.im.imCore;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * Takes the received messages of a conversation kind registered by another module.
 */
public interface IMessageReceiver {
    void onReceive(SDPMessageImpl message);
}
