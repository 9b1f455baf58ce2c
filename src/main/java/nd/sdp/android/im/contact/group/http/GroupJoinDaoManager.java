/*
 * Reads and sets a group's join policy on the group server, and reads policy templates either one
 * at a time or a page at a time. Reads go through a dao object made fresh for each call. Setting
 * the policy is a PUT made here with a ClientResource, whose reply is the policy now held. Nothing
 * is kept between calls, and each failure is raised as a DaoException.
 */
package nd.sdp.android.im.contact.group.http;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.dao.GetJoinPolicyDao;
import nd.sdp.android.im.contact.group.dao.GetJoinPolicyTempDao;
import nd.sdp.android.im.contact.group.dao.GetJoinPolicyTemplistDao;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;

/**
 * A group's join policy, and the policy templates, on the group server.
 */
public final class GroupJoinDaoManager {
    private GroupJoinDaoManager() {
    }

    public static ModelGroupJoinPolicy getJoinPolicy(String gid) throws DaoException {
        return new GetJoinPolicyDao().get(gid);
    }

    public static ModelGroupJoinPolicy getJoinPolicyTemplate(String templateId) throws DaoException {
        return new GetJoinPolicyTempDao().get(templateId);
    }

    /**
     * offset and limit page through the template list and are passed to the dao unchanged.
     */
    public static JoinPolicyTempList getJoinPolicyTemplates(int offset, int limit) throws DaoException {
        return new GetJoinPolicyTemplistDao().get(offset, limit);
    }

    /** Sets the group's join policy; returns the policy the server now holds. */
    public static ModelGroupJoinPolicy modifyJoinPolicy(String gid, ModelModifyGroupJoinPolicyParam param) throws DaoException {
        // The request body is the param serialized by Jackson as its policy, question and answer
        // fields. ${gid} is replaced by bindArgument before the PUT.
        ClientResource resource = new ClientResource(GroupFactory.getBaseUrl() + "/groups/${gid}/request_policy");
        resource.bindArgument("gid", gid);
        try {
            return resource.put(param, ModelGroupJoinPolicy.class);
        } catch (ResourceException e) {
            // The resource error is wrapped so this method throws the same DaoException as the
            // dao-backed reads.
            throw new DaoException(e);
        }
    }
}
