package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;

import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;

/**
 * Base of the handlers of the IM core's notifications about messages (replies to recalls, ...),
 * each for one notification id.
 */
public abstract class BaseMessageNotificationProcessor {
    protected final Context mContext;
    protected final ICacheOperator mCache;
    protected final int mNotifyId;

    public BaseMessageNotificationProcessor(Context context, ICacheOperator cache, int notifyId) {
        mContext = context;
        mCache = cache;
        mNotifyId = notifyId;
    }

    public int getNotifyId() {
        return mNotifyId;
    }
}
