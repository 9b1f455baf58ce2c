package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * A user accepted an invitation to a group: the member is stored and the observers are told.
 */
public class SMPNtfGroupInviteAccepted extends BaseSysMsgProcessor {
    public static final String Command = "NTF_GRP_INVITE_ACCEPTED";

    public SMPNtfGroupInviteAccepted(Context context, SystemMessageImpl msg) {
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
        String uri = mMessageObject.optString("uri");
        if (gid > 0 && uri.length() > 0) {
            SdkContactGroupChangedListener.INSTANCE.onInviteGroupMemberAccept(gid, uri);
        }
    }
}
