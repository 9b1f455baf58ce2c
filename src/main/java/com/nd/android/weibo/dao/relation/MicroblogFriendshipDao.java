/*
 * Builds REST URLs for follow relations under the microblog base placeholder and sends them
 * through RestDao's post, delete and get. Each method appends a path to getResourceUri, lets
 * VirtualOrgHelper add the org and virtual ids, and maps the JSON reply to a bean class. Follow
 * and unfollow act for the current uid from MicroblogConfigManager, while the list reads take any
 * uid.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Follow relations of the microblog server: follow, unfollow, the idols and fans lists, groups.
 */
public class MicroblogFriendshipDao extends RestDao<MicroblogIdol> {

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}users/";
    }

    public MicroblogIdol followUser(long uid, long orgId, long virtualId) throws DaoException {
        MicroblogIdol idol = new MicroblogIdol();
        // The follower is the current user; the uid argument becomes the followed one.
        idol.setUid(MicroblogConfigManager.INSTANCE.getCurrentUid());
        idol.setIdolUid(uid);
        String url = getResourceUri() + MicroblogConfigManager.INSTANCE.getCurrentUid() + "/idols";
        return post(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualId), idol, null, MicroblogIdol.class);
    }

    public MicroblogIdol unFollowUser(long uid, long orgId, long virtualId) throws DaoException {
        // Unfollow sends no body: the followed uid is the last path segment. For example, current
        // user 7 unfollowing 42 gives users/7/idols/42.
        String url = getResourceUri() + MicroblogConfigManager.INSTANCE.getCurrentUid() + "/idols/" + uid;
        return delete(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualId), null, MicroblogIdol.class);
    }

    /**
     * The idols (list "idols") or fans (list "fans") of a user after the anchor id, newest first.
     */
    public MicroblogFriendshipUserList getUserList(String list, long anchor, long uid, int limit, boolean count,
            long orgId, long virtualId) throws DaoException {
        // The list name is spliced into the path as given, and count is written as true or false.
        StringBuilder builder = new StringBuilder(getResourceUri()).append(uid).append("/").append(list)
                .append("?$limit=").append(limit).append("&$count=").append(count);
        // An anchor of 0 or less leaves out max_id, which fetches the first page. An anchor of 500
        // adds &max_id=500.
        if (anchor > 0) {
            builder.append("&max_id=").append(anchor);
        }
        return get(VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualId), null, MicroblogFriendshipUserList.class);
    }

    public MicroblogGroupInfoList getRelationshipGroupList(long orgId, long virtualId) throws DaoException {
        // Groups come from a separate groups path, not from under users/, and need no uid.
        return get(VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}groups", orgId, virtualId), null,
                MicroblogGroupInfoList.class);
    }
}
