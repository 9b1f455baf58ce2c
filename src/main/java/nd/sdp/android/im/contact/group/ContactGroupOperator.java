package nd.sdp.android.im.contact.group;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * Checks on the locally held groups that the system message processors need.
 */
public final class ContactGroupOperator {
    private ContactGroupOperator() {
    }

    /**
     * Whether the user has the group: it is read from the server and stored locally (with the user's role held),
     * so the local copy is current. False when the server doesn't give it.
     */
    public static boolean checkGroupExistAndUpdate(long gid) {
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());
        Group group = operator.getGroupFromNet(gid);
        Group held = operator.dbGetGroup(gid);
        if (group == null) {
            return false;
        }
        if (held != null) {
            // the server's group doesn't carry the user's role in it: the one held stays
            group.setRoleID(held.getRoleID());
            group.setRoleUpdateTime(held.getRoleUpdateTime());
        }
        operator.dbSaveGroup(group);
        return true;
    }

    /** Takes a member who left out of the cache of members; returns it, null when none was kept. */
    public static GroupMember extractMemberFromCache(long gid, String uri) {
        return GroupCache.INSTANCE.removeMember(gid, uri);
    }
}
