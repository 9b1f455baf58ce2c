package nd.sdp.android.im.core.im.messageSender.impl;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.core.entityGroup.ForwardMessageResource;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Resources of conversations on the IM core server (ENTITY_GROUP_URL), such as the one the
 * messages of a multi-forward are kept under.
 */
final class IMConversationTransmitManager {
    private static final IMConversationTransmitManager instance = new IMConversationTransmitManager();

    private IMConversationTransmitManager() {
    }

    static IMConversationTransmitManager getInstance() {
        return instance;
    }

    /** Makes a resource of the conversation for forwarded messages. */
    ForwardMessageResource fetchForwardResources(EntityGroupType type, String conversationId) throws ResourceException {
        ClientResource resource = new ClientResource(EnvironmentConfig.getEntityGroupUrl() + "/conversations/${convid}/forward_resources");
        resource.bindArgument("convid", conversationId);
        Map<String, Object> body = new HashMap<>();
        body.put("rid", UUID.randomUUID().toString());
        body.put("convid", conversationId);
        body.put("entity_type", type.getValue());
        return resource.post(body, ForwardMessageResource.class);
    }
}
