/*
 * Keeps app-wide recall listeners and passes each recalled message to all of them, in the order
 * they were added.
 */
package nd.sdp.android.im.core.im;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Tells the app-wide message listeners of events on messages of any conversation.
 */
public enum MessageDispatcher {
    instance;

    /** Told when a message is recalled. */
    public interface IMessageRecallListener {
        void onMessageRecalled(ISDPMessage message);
    }

    /**
     * Copy-on-write, so a listener can add or remove itself while onMessageRecalled iterates; the
     * loop walks the snapshot taken when it starts.
     */
    private final List<IMessageRecallListener> recallListeners = new CopyOnWriteArrayList<>();

    public void addRecallListener(IMessageRecallListener listener) {
        // Null and an already-added listener are ignored, so one listener is told of a recall only
        // once.
        if (listener != null && !recallListeners.contains(listener)) {
            recallListeners.add(listener);
        }
    }

    public void removeRecallListener(IMessageRecallListener listener) {
        recallListeners.remove(listener);
    }

    public void onMessageRecalled(ISDPMessage message) {
        for (IMessageRecallListener listener : recallListeners) {
            listener.onMessageRecalled(message);
        }
    }
}
