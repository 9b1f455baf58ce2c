package com.nd.module_im.contactCache.impl;

import android.text.TextUtils;

import com.nd.im.contactscache.IContactDisplayName;

import nd.sdp.android.im.core.agent.AgentUser;

/**
 * An agent is shown by its cached name, else by its uri.
 */
class AgentDisplayNameImpl implements IContactDisplayName<AgentUser> {
    @Override
    public CharSequence getDisplayName(AgentUser agentUser) {
        return TextUtils.isEmpty(agentUser.getCachename()) ? agentUser.getUri() : agentUser.getCachename();
    }
}
