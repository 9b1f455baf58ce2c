package nd.sdp.android.im.contact.group;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;

/**
 * Requests to the group server that aren't about the group list.
 */
public final class GroupHttpCom {
    private static final GroupHttpCom instance = new GroupHttpCom();

    private GroupHttpCom() {
    }

    public static GroupHttpCom getInstance() {
        return instance;
    }

    /** A content service session for uploading the group's avatar. */
    public GroupFileSession getGroupsAvatarSession(long gid) throws ResourceException {
        ClientResource resource = new ClientResource(GroupFactory.getBaseUrl() + "/groups/${gid}/avatar_session");
        resource.bindArgument("gid", gid);
        return resource.get(GroupFileSession.class);
    }
}
