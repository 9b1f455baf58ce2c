/*
 * Handles GRP_ROLE_RESET. The raw message is parsed into a DispatchRoleReset and handed unchanged
 * to the group change listener, which restores the default roles.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleReset;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * The roles of a group went back to the defaults: the stored roles change and the observers are told.
 */
public class SMPGroupRoleReset extends BaseSysMsgProcessor {
    public static final String Command = "GRP_ROLE_RESET";

    public SMPGroupRoleReset(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    @Override
    public void procSelfBusiness() {
        try {
            DispatchRoleReset reset = ClientResourceUtils.stringToObj(mSystemMessage.getRawMessage(), DispatchRoleReset.class);
            // A null parse result means no reset is reported.
            if (reset != null) {
                SdkContactGroupChangedListener.INSTANCE.onGroupRoleReset(reset);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }
}
