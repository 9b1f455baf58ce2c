package nd.sdp.android.im.core.p2PEntityGroup;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * Entity groups of conversations on the IM core server (ENTITY_GROUP_URL).
 */
public final class P2PEntityGroupCom {
    private P2PEntityGroupCom() {
    }

    /** The conversation's entity group, made by the server on first request. */
    public static P2PEntityGroup getP2PEntityGroupByConversation(String conversationId) throws ResourceException {
        ClientResource resource = new ClientResource(EnvironmentConfig.getEntityGroupUrl() + "/conversations/${convid}/entity_group");
        resource.bindArgument("convid", conversationId);
        return resource.get(P2PEntityGroup.class);
    }
}
