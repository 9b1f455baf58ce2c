/*
 * A contract for the microblog server's per-user data: any user's page counters, and the current
 * user's image upload session, privacy settings and scope list.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The microblog server's facts about users: page counters, upload session, privacy, scopes.
 */
public interface IMicroblogUserService {

    MicroblogUserCounterInfo getUserPageInfo(long uid, long orgId, long virtualId) throws DaoException;

    MicroblogImageSession getImageSession(long orgId, long virtualId) throws DaoException;

    MicroblogPrivacyConfig getUserPrivacySetting(long orgId, long virtualId) throws DaoException;

    /**
     * Sends the given bean as a partial update and returns the privacy settings from the reply.
     */
    MicroblogPrivacyConfig setUserPrivacySetting(long orgId, long virtualId, MicroblogPrivacyConfigBasicBean bean) throws DaoException;

    /**
     * This takes no org ids, and a null scopeType asks for scopes without a type filter.
     */
    MicroblogScopeList getMicroblogScopeList(String scopeType) throws DaoException;
}
