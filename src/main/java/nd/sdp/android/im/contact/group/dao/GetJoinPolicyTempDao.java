/*
 * Reads the join policy behind a join-policy template from the group service with a GET. get asks
 * RestDao for a ModelGroupJoinPolicy. getInString asks for a String result instead. Both build the
 * same address on GroupFactory's base URL.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

/**
 * 获取入群策略Dao。<br/>
 */
public class GetJoinPolicyTempDao extends RestDao<ModelGroupJoinPolicy> {

    public GetJoinPolicyTempDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取入群策略模板对应的入群策略。
	 * {baseUrl}/request/policy_templates/{template_id}
     * @param templateId 入群策略模板id
     * @return 入群策略数据
     * @throws com.nd.smartcan.frame.exception.DaoException 没有权限、无数据等引起的失败。
     */
    public ModelGroupJoinPolicy get(String templateId) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/request/policy_templates");
        // Example: template id "t1" gives {base}/request/policy_templates/t1.
        sb.append("/").append(templateId);
        return get(sb.toString(), null, ModelGroupJoinPolicy.class);
    }

    
    // 以字符串形式获取入群策略模板对应的入群策略
    public String getInString(String templateId) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/request/policy_templates");
        sb.append("/").append(templateId);
        // The address is the same as in get; only the result type passed to RestDao differs.
        return get(sb.toString(), null, String.class);
    }
    
    
    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
}
