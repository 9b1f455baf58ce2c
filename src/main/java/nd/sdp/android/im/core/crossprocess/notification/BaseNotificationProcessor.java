package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;

/**
 * Handler of one kind of notification of the IM core's transport layer, told apart by its id.
 */
public abstract class BaseNotificationProcessor {
    protected final Context mContext;
    private final int mNotifyId;

    public BaseNotificationProcessor(Context context, int notifyId) {
        mContext = context;
        mNotifyId = notifyId;
    }

    public int getNotifyId() {
        return mNotifyId;
    }

    /** Handles the notification's content (JSON text). */
    public abstract void processNotification(String content);
}
