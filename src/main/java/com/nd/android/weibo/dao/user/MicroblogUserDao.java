/*
 * Reads and updates the microblog server's per-user data over REST. It covers any user's page
 * counters, plus the current user's image upload session, privacy settings and scope list. Paths
 * start at users/ under the base placeholder, and currentUser appends the uid that
 * MicroblogConfigManager gives on each call. Every method except getMicroblogScopeList passes its
 * URL through VirtualOrgHelper before RestDao's get or patch maps the reply to a bean.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The microblog server's facts about users: page counters, upload session, privacy, scopes.
 */
public class MicroblogUserDao extends RestDao<MicroblogUserCounterInfo> {

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}users/";
    }

    /**
     * The uid is read at call time, so a change of current user shows in the next request without
     * building a new DAO.
     */
    private String currentUser() {
        return getResourceUri() + MicroblogConfigManager.INSTANCE.getCurrentUid();
    }

    public MicroblogUserCounterInfo getUserPageInfo(long uid, long orgId, long virtualId) throws DaoException {
        // The counters belong to the uid given, so this reads any user's page, unlike the
        // current-user methods below.
        return get(VirtualOrgHelper.addVirtualOrg(getResourceUri() + uid + "/counter", orgId, virtualId), null,
                MicroblogUserCounterInfo.class);
    }

    public MicroblogImageSession getImageSession(long orgId, long virtualId) throws DaoException {
        return get(VirtualOrgHelper.addVirtualOrg(currentUser() + "/image_session", orgId, virtualId), null,
                MicroblogImageSession.class);
    }

    public MicroblogPrivacyConfig getUserPrivacySetting(long orgId, long virtualId) throws DaoException {
        return get(VirtualOrgHelper.addVirtualOrg(currentUser() + "/privacy", orgId, virtualId), null,
                MicroblogPrivacyConfig.class);
    }

    public MicroblogPrivacyConfig setUserPrivacySetting(long orgId, long virtualId, MicroblogPrivacyConfigBasicBean bean)
            throws DaoException {
        // Sends the bean as a PATCH to the same privacy path that getUserPrivacySetting reads, and
        // returns the settings the server replies with.
        return patch(VirtualOrgHelper.addVirtualOrg(currentUser() + "/privacy", orgId, virtualId), bean, null,
                MicroblogPrivacyConfig.class);
    }

    /**
     * This URL skips VirtualOrgHelper, so no org or virtual ids are added to it.
     */
    public MicroblogScopeList getMicroblogScopeList(String scopeType) throws DaoException {
        StringBuilder builder = new StringBuilder(currentUser()).append("/scopes");
        // A null scopeType leaves out the query, giving users/7/scopes. A value x gives
        // users/7/scopes?scope_type=x, appended without encoding.
        if (scopeType != null) {
            builder.append("?scope_type=").append(scopeType);
        }
        return get(builder.toString(), null, MicroblogScopeList.class);
    }
}
