/*
 * Handles GRP_MB_ROLE_CHANGED. The raw message text is parsed whole into a
 * DispatchGMemberRoleChanged, and its gid, member list and new role id go to the group change
 * listener with the context.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.sdk.group.roles.http.DispatchGMemberRoleChanged;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * Members of a group were given another role: their stored role changes and the observers are told.
 */
public class SMPGroupMemberRoleChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_MB_ROLE_CHANGED";

    public SMPGroupMemberRoleChanged(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    @Override
    public void procSelfBusiness() {
        try {
            DispatchGMemberRoleChanged changed = ClientResourceUtils.stringToObj(mSystemMessage.getRawMessage(),
                    DispatchGMemberRoleChanged.class);
            // A message that parses to null, or carries no member list, is dropped because there
            // is no one to update.
            if (changed != null && changed.getMembers() != null) {
                SdkContactGroupChangedListener.INSTANCE.onGroupMemberRoleChangedNew(mContext, changed.getGid(),
                        changed.getMembers(), changed.getRoleID());
            }
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }
}
