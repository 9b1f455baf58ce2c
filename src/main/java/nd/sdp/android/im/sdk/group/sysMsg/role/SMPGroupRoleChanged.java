/*
 * Handles GRP_ROLE_CHANGED. The raw message is parsed into a DispatchRoleHierarchy, and the
 * group's new role list is handed to the listener as a hierarchy change.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleHierarchy;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * The roles of a group were rearranged: the stored roles change and the observers are told.
 */
public class SMPGroupRoleChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_ROLE_CHANGED";

    public SMPGroupRoleChanged(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    @Override
    public void procSelfBusiness() {
        try {
            DispatchRoleHierarchy hierarchy = ClientResourceUtils.stringToObj(mSystemMessage.getRawMessage(),
                    DispatchRoleHierarchy.class);
            // The listener is called only when parsing gave an object with a role list. Otherwise
            // the message changes nothing.
            if (hierarchy != null && hierarchy.getRoleInfoList() != null) {
                SdkContactGroupChangedListener.INSTANCE.onGroupRoleHierarchyChanged(hierarchy.getGid(),
                        hierarchy.getRoleInfoList());
            }
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }
}
