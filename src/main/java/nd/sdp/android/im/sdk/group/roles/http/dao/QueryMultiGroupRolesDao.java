/*
 * Asks the group server for the roles of many groups in one call: the request's gid list is posted
 * and the reply is mapped into a QueryMultiGroupRolesResult.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesResult;

/**
 * Reads the roles of several groups in one request.
 */
public class QueryMultiGroupRolesDao extends RestDao<QueryMultiGroupRolesResult> {
    public QueryMultiGroupRolesResult post(QueryMultiGroupRolesRequest request) throws DaoException {
        // The request goes as the POST body, shaped by its Jackson annotations as {"items":[gid,
        // ...]}, to base/groups/actions/query_roles.
        return post(getResourceUri() + "/groups/actions/query_roles", request, null, QueryMultiGroupRolesResult.class);
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
}
