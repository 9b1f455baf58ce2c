package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Whoever takes batches of what happened to the messages of a conversation: its observers, and
 * the chat presenters they hand the batches on to.
 */
public interface IMessageOperations {
    /** A message of a conversation and what happened to it. */
    final class MessageOperation {
        public enum Operation { RECEIVED, CHANGED, DELETED }

        public final ISDPMessage message;
        public final Operation operation;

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
}
