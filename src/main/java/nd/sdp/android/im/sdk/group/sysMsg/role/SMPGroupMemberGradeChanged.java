/*
 * Handles GRP_MB_GRD_CHANGED by collecting the listed members of one group, refreshing each from
 * stored data, and passing the whole batch to every group member observer registered in MyGroups.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * The grade of group members changed: each one's stored data is read again and the observers are told.
 */
public class SMPGroupMemberGradeChanged extends BaseSysMsgProcessor {
    public static final String Command = "GRP_MB_GRD_CHANGED";

    public SMPGroupMemberGradeChanged(Context context, SystemMessageImpl msg) {
        super(context, msg);
    }

    @Override
    public void procSelfBusiness() {
        long gid = mMessageObject.optLong("gid");
        // Empty uid strings are dropped, so a members array of ["u1","","u2"] yields u1 and u2.
        List<String> uids = SysMsgJsonHelper.getUidsFromJson(mMessageObject);
        List<GroupMember> members = new ArrayList<>();
        for (String uid : uids) {
            GroupMember member = GroupMember.reflashGroupMember(gid, uid);
            // Members that cannot be refreshed come back null and are left out of the batch.
            if (member != null) {
                members.add(member);
            }
        }
        // Observers are called even when the batch is empty, and the whole batch goes through
        // onGroupMemberInit for the gid.
        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
            observer.onGroupMemberInit(gid, members);
        }
    }
}
