/*
 * Handles GRP_ROLE_NAME_CHANGED. The message only identifies the group, so the group's full role
 * list is fetched again through GroupRolesDaoManager and reported as a role hierarchy change.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.contact.group.http.GroupRolesDaoManager;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleNameChanged;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * A group role was renamed: the group's roles are read again and the observers are told.
 */
public class SMPGroupRoleNameChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_ROLE_NAME_CHANGED";

    public SMPGroupRoleNameChanged(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    @Override
    public void procSelfBusiness() {
        try {
            DispatchRoleNameChanged changed = ClientResourceUtils.stringToObj(mSystemMessage.getRawMessage(),
                    DispatchRoleNameChanged.class);
            // When parsing yields null, nothing is fetched or reported.
            if (changed == null) {
                return;
            }
            // The new name is not applied on its own. The freshly fetched list is passed whole, in
            // the same listener call that SMPGroupRoleChanged uses for a parsed hierarchy.
            GroupRoleList roles = GroupRolesDaoManager.getGroupRoleList(changed.getGid());
            SdkContactGroupChangedListener.INSTANCE.onGroupRoleHierarchyChanged(changed.getGid(), roles.getRoleList());
        } catch (Exception e) {
            LogUtils.e("role name change not applied", e);
        }
    }
}
