/*
 * Handles GRP_CREATED by reading the gid at the top level of the message and handing it to the
 * shared group change listener as a newly created group.
 */
package nd.sdp.android.im.sdk.group.sysMsg.info;

import android.content.Context;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;


/**
 * A group the user created is ready: it is fetched, stored and announced.
 */
public class SMPGroupCreated extends BaseSysMsgProcessor {
    public static final String Command = "GRP_CREATED";

    public SMPGroupCreated(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    @Override
    public void procSelfBusiness() {
        long gid = mMessageObject.optLong("gid");
        // optLong gives 0 when gid is missing or not numeric. Such messages, and any non-positive
        // gid, are ignored.
        if (gid > 0) {
            SdkContactGroupChangedListener.INSTANCE.onCreateGroup(gid);
        }
    }
}
