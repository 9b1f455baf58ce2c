/*
 * Pages through the server's role templates with a GET carrying offset and limit query parameters,
 * mapping each page into a RoleTemplatesList.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;

/**
 * Reads one page of the role templates the group server offers.
 */
public class GetRolesTemplatesDao extends RestDao<RoleTemplatesList> {
    public RoleTemplatesList get(int offset, int limit) throws DaoException {
        // With offset 20 and limit 10 the URL ends in /role_templates?$offset=20&$limit=10. The
        // dollar signs are part of the parameter names.
        return get(getResourceUri() + "/role_templates?$offset=" + offset + "&$limit=" + limit, null,
                RoleTemplatesList.class);
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
}
