/*
 * Passes each user request of the service interface to a new MicroblogUserDao and returns the
 * DAO's result directly. Any DaoException thrown by the DAO reaches the caller. No state is kept
 * between calls, because each of the five methods creates its own DAO instance.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.dao.user.MicroblogUserDao;
import com.nd.android.weibo.service.IMicroblogUserService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The microblog server's facts about users: page counters, upload session, privacy, scopes.
 */
public class MicroblogUserService implements IMicroblogUserService {

    @Override
    public MicroblogUserCounterInfo getUserPageInfo(long uid, long orgId, long virtualId) throws DaoException {
        // The user id and both organisation ids are forwarded exactly as the caller gave them,
        // with no checks or defaults applied here.
        return new MicroblogUserDao().getUserPageInfo(uid, orgId, virtualId);
    }

    @Override
    public MicroblogImageSession getImageSession(long orgId, long virtualId) throws DaoException {
        return new MicroblogUserDao().getImageSession(orgId, virtualId);
    }

    @Override
    public MicroblogPrivacyConfig getUserPrivacySetting(long orgId, long virtualId) throws DaoException {
        return new MicroblogUserDao().getUserPrivacySetting(orgId, virtualId);
    }

    @Override
    public MicroblogPrivacyConfig setUserPrivacySetting(long orgId, long virtualId, MicroblogPrivacyConfigBasicBean bean) throws DaoException {
        // The bean goes to the DAO as is. The returned config is whatever the DAO call produces.
        return new MicroblogUserDao().setUserPrivacySetting(orgId, virtualId, bean);
    }

    @Override
    public MicroblogScopeList getMicroblogScopeList(String scopeType) throws DaoException {
        // This is the only method that takes no organisation ids. The scope type string is passed
        // on without any checks.
        return new MicroblogUserDao().getMicroblogScopeList(scopeType);
    }
}
