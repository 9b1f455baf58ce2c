package nd.sdp.android.im.core.crossprocess.notification;

import nd.sdp.android.im.core.common.AbstractFactory;

/**
 * The handlers that modules register for the transport layer's notifications, by notification
 * id; a notification is handed to the handler of its id.
 */
public final class NotifyProcessorFactory extends AbstractFactory<Integer, BaseNotificationProcessor> {
    private static final NotifyProcessorFactory INSTANCE = new NotifyProcessorFactory();

    public static NotifyProcessorFactory getInstance() {
        return INSTANCE;
    }

    /** Registers the handler for its notification id, replacing an earlier one. */
    public void registerProcessor(BaseNotificationProcessor processor) {
        replace(processor.getNotifyId(), processor);
    }

    /** Hands the notification to its handler; false when none is registered for the id. */
    public boolean onNotification(int notifyId, String content) {
        BaseNotificationProcessor processor = get(notifyId);
        if (processor == null) {
            return false;
        }
        processor.processNotification(content);
        return true;
    }
}
