package nd.sdp.android.im.sdk.group.sysMsg.base;

import android.content.Context;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * Base of the messages that add users to a group. When the user is among them, the group is
 * fetched and announced, and the group itself is broadcast again as its members arrive.
 */
public abstract class BaseSMPGroupAdd extends BaseSysMsgProcessor {
    /** Set once the group was added here, so member changes are broadcast with it. */
    protected boolean mHasPendingBroadcast;

    public BaseSMPGroupAdd(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    /** The user joined the group. */
    protected void onAddGroup(long gid) {
        SdkContactGroupChangedListener.INSTANCE.onAddGroup(gid);
        mHasPendingBroadcast = true;
    }
}
