package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * A user asks to join a group the user manages; it waits for approval.
 */
public class SMPNtfGroupRequest extends BaseSysMsgProcessor {
    public static final String Command = "NTF_GRP_REQUEST";

    public SMPNtfGroupRequest(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    /** Kept in the group helper conversation, for the user to see. */
    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public void procSelfBusiness() {
    }
}
