/*
 * Works on the invitation resource of one group, whose id is fixed at construction. getResourceUri
 * builds {base}/groups/{id}/invitation on each call, get reads it and accept posts to its
 * /actions/accept child through RestDao. modify sends a PATCH to the same address through its own
 * ClientResource with the contact header added by ClientResourceTool. It wraps ResourceException
 * in DaoException, so callers handle the same exception type as from the RestDao calls.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

public class GroupInvitationDao extends RestDao<Invitation> {

    private String groupId;

    /**
     * 群邀请dao构造方法
     *
     * @param groupId 群id
     */
    public GroupInvitationDao(String groupId) {
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void accept() throws DaoException {
        String resUri = new StringBuilder(getResourceUri())
                .append("/actions/accept")
                .toString();

        // The accept action is posted without a body and with a Void result type.
        post(resUri, null, null, Void.class);
    }

    /**
     * 获取加群邀请。
     * @return 我的加群邀请信息。
     * @throws DaoException
     */
    public Invitation get() throws DaoException {
        return get(getResourceUri(), null, Invitation.class);
    }

    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder(GroupFactory.getBaseUrl());
        sb.append("/groups/").append(groupId).append("/invitation");

        return sb.toString();
    }

    /**
     * 修改加群邀请
     *
     * @return 结果信息。
     * @throws DaoException 修改失败
     */
    public Invitation modify(final ModifyInvitationParam param) throws DaoException {
        final String uri = getResourceUri();
        // A new ClientResource is built for each modify call, so the header added next applies
        // only to this request.
        final ClientResource clientResource = new ClientResource(uri);
        ClientResourceTool.addContactHeader(clientResource);
        try {
            return clientResource.patch(param, Invitation.class);
        } catch (final ResourceException e) {
            throw new DaoException(e);
        }

    }
}
