/*
 * Reaches a group's invitation on the group server. Reading, changing and accepting go through a
 * GroupInvitationDao built anew for each call around the group id, while the picture session is
 * fetched here with a ClientResource. No state is kept between calls, so the methods may be called
 * in any order, and every failure reaches the caller as a DaoException.
 */
package nd.sdp.android.im.contact.group.http;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.dao.GroupInvitationDao;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

/**
 * A group's invitation on the group server.
 */
public final class GroupInvitationDaoManager {
    private GroupInvitationDaoManager() {
    }

    public static Invitation getInvitation(String gid) throws DaoException {
        return new GroupInvitationDao(gid).get();
    }

    public static Invitation modifyInvitation(String gid, ModifyInvitationParam param) throws DaoException {
        return new GroupInvitationDao(gid).modify(param);
    }

    /** Accepts the invitation of the group for the user. */
    public static void acceptInvitation(String gid) throws DaoException {
        new GroupInvitationDao(gid).accept();
    }

    /** A content service session for the invitation's picture. */
    public static CsSession getSession(String gid) throws DaoException {
        // The ${gid} placeholder in the path is filled by bindArgument on the next line, before
        // the request is sent.
        ClientResource resource = new ClientResource(GroupFactory.getBaseUrl() + "/groups/${gid}/invitation/session");
        resource.bindArgument("gid", gid);
        try {
            return resource.get(CsSession.class);
        } catch (ResourceException e) {
            // Wrapping ResourceException gives this method the same checked DaoException as the
            // dao-backed methods, so callers handle one exception type.
            throw new DaoException(e);
        }
    }
}
