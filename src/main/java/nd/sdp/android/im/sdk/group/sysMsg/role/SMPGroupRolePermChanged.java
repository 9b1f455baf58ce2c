/*
 * Handles GRP_ROLE_PERM_CHANGED. The raw message is parsed into a DispatchRolePermissionChanged,
 * and the whole object goes to the group change listener to update the stored permissions.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRolePermissionChanged;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * The permissions of group roles changed: the stored roles change and the observers are told.
 */
public class SMPGroupRolePermChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_ROLE_PERM_CHANGED";

    public SMPGroupRolePermChanged(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    @Override
    public void procSelfBusiness() {
        try {
            DispatchRolePermissionChanged changed = ClientResourceUtils.stringToObj(mSystemMessage.getRawMessage(),
                    DispatchRolePermissionChanged.class);
            // Unlike the other role handlers, the parsed object is not checked beyond null. Any
            // missing inner field reaches the listener as is.
            if (changed != null) {
                SdkContactGroupChangedListener.INSTANCE.onGroupRolePermissionChanged(changed);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }
}
