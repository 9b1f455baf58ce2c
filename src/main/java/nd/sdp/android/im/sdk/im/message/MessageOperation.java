package nd.sdp.android.im.sdk.im.message;

/**
 * A message of a conversation and what happened to it.
 */
public class MessageOperation {
    public enum Operation { RECEIVED, CHANGED, DELETED }

    private final ISDPMessage message;
    private final Operation operation;

    public MessageOperation(ISDPMessage message, Operation operation) {
        this.message = message;
        this.operation = operation;
    }

    public ISDPMessage getMessage() {
        return message;
    }

    public Operation getOperation() {
        return operation;
    }
}
