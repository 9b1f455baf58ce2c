/*
 * Reads one page of join-policy templates with a GET to the group service's base URL from
 * GroupFactory. The paging values go into the query string, and RestDao maps the reply into a
 * JoinPolicyTempList.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;

/**
 * 获取入群策略模板列表
 */
public class GetJoinPolicyTemplistDao extends RestDao<JoinPolicyTempList> {

    public GetJoinPolicyTemplistDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 入群策略模板列表
     * @param  offset       开始位置
     * @param  limit        每页大小
     * @return JoinPolicyTempList 入群策略模板列表
     * @throws com.nd.smartcan.frame.exception.DaoException 没有权限、无数据等引起的失败。
     */
    public JoinPolicyTempList get(int offset, int limit) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
		sb.append("/request/policy_templates");
        // Example: offset 20 and limit 10 give
        // {base}/request/policy_templates?$offset=20&$limit=10.
        sb.append("?$offset=").append(offset);
        sb.append("&$limit=").append(limit);
        return get(sb.toString(), null, JoinPolicyTempList.class);
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
}
