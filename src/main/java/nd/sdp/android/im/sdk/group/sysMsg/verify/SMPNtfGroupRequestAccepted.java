package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * The user's request to join a group was accepted: the group is fetched, stored and announced.
 */
public class SMPNtfGroupRequestAccepted extends BaseSysMsgProcessor {
    public static final String Command = "NTF_GRP_REQUEST_ACCEPTED";

    public SMPNtfGroupRequestAccepted(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    /** Kept in the group helper conversation, for the user to see. */
    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
        long gid = mMessageObject.optLong("gid");
        if (gid > 0) {
            SdkContactGroupChangedListener.INSTANCE.onJoinGroupAccept(gid);
        }
    }
}
