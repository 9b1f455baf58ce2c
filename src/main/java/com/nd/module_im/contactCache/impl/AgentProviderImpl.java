package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.agent.AgentUser;

/**
 * Loads an agent by uri, from the IM SDK's store or its server.
 */
class AgentProviderImpl implements IContactProvider<AgentUser> {
    @Override
    public AgentUser getContact(String uri) throws ContactProviderException {
        AgentUser agentUser = AgentUserManager.getAgentUserSync(uri);
        if (agentUser == null) {
            throw new ContactProviderException("no agent " + uri);
        }
        return agentUser;
    }
}
