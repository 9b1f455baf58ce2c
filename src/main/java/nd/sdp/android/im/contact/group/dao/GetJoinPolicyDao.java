/*
 * Reads one group's join policy from the group service with a single GET. RestDao maps the reply
 * to ModelGroupJoinPolicy, and the address is built on the base URL from GroupFactory.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

/**
 * 获取某个群的加群策略Dao。<br/>
 */
public class GetJoinPolicyDao extends RestDao<ModelGroupJoinPolicy> {

    public GetJoinPolicyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取某个群的入群策略。
     *
     * @param groupId 群id
     * @return 入群策略数据
     * @throws com.nd.smartcan.frame.exception.DaoException 没有权限、无数据等引起的失败。
     */
    public ModelGroupJoinPolicy get(String groupId) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        // The id is placed in the path as given, so "42" gives {base}/groups/42/request_policy.
        sb.append("/groups/").append(groupId).append("/request_policy");

        return get(sb.toString(), null, ModelGroupJoinPolicy.class);
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
}
