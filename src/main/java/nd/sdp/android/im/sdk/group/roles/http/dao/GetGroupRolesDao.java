/*
 * Builds the roles URL of one group from the group server base and issues a GET whose reply is
 * mapped into a GroupRoleList.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;

/**
 * Reads the roles of one group: {group server}/groups/{gid}/roles.
 */
public class GetGroupRolesDao extends RestDao<GroupRoleList> {
    public GroupRoleList get(String gid) throws DaoException {
        // For base B and gid "42" the URL is B/groups/42/roles; the gid string is inserted exactly
        // as given.
        return get(getResourceUri() + "/groups/" + gid + "/roles", null, GroupRoleList.class);
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
}
