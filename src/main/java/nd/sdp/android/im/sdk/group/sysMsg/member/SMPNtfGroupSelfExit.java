/*
 * Handles NTF_GRP_MB_EXIT. After the inherited exit handling, the gid read from the "info" object
 * is reported to the group change listener as a removed group.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;

import org.json.JSONObject;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupMemerExit;

/**
 * The user left a group: its conversation and data go, and the observers are told.
 */
public class SMPNtfGroupSelfExit extends BaseSMPGroupMemerExit {
    public static final String Command = "NTF_GRP_MB_EXIT";

    public SMPNtfGroupSelfExit(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    @Override
    public void procSelfBusiness() {
        super.procSelfBusiness();
        JSONObject info = mMessageObject.optJSONObject("info");
        // No "info" object means no removal call. Inside it, a missing gid is passed on as 0
        // because optLong defaults to 0.
        if (info != null) {
            SdkContactGroupChangedListener.INSTANCE.onRemoveGroup(info.optLong("gid"));
        }
    }
}
