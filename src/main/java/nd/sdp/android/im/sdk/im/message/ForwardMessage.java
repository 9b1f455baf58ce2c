package nd.sdp.android.im.sdk.im.message;

/**
 * A message picked to be forwarded.
 */
public class ForwardMessage {
    private final ISDPMessage message;

    public ForwardMessage(ISDPMessage message) {
        this.message = message;
    }

    public ISDPMessage getMessage() {
        return message;
    }
}
