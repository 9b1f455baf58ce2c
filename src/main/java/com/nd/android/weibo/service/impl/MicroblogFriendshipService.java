/*
 * Implements the follow-relation contract by handing each call to a new MicroblogFriendshipDao.
 * The two list calls share one DAO method and differ only in the list name they pass: idols for
 * users followed and fans for followers. DaoException from the DAO reaches the caller unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.dao.relation.MicroblogFriendshipDao;
import com.nd.android.weibo.service.IMicroblogFriendshipService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Follows and unfollows users and lists whom a user follows and who follows them.
 */
public class MicroblogFriendshipService implements IMicroblogFriendshipService {

    @Override
    public MicroblogIdol followUser(long uid, long orgId, long virtualId) throws DaoException {
        // Each call builds its own DAO, so this class holds nothing between calls.
        return new MicroblogFriendshipDao().followUser(uid, orgId, virtualId);
    }

    @Override
    public MicroblogIdol unFollowUser(long uid, long orgId, long virtualId) throws DaoException {
        return new MicroblogFriendshipDao().unFollowUser(uid, orgId, virtualId);
    }

    @Override
    public MicroblogFriendshipUserList getFollowingList(long anchor, long uid, int limit, boolean count, long orgId, long virtualId) throws DaoException {
        // The string idols becomes the path segment, giving users/{uid}/idols.
        return new MicroblogFriendshipDao().getUserList("idols", anchor, uid, limit, count, orgId, virtualId);
    }

    @Override
    public MicroblogFriendshipUserList getFansList(long anchor, long uid, int limit, boolean count, long orgId, long virtualId) throws DaoException {
        // This sends the same request as getFollowingList, but with the segment fans.
        return new MicroblogFriendshipDao().getUserList("fans", anchor, uid, limit, count, orgId, virtualId);
    }

    @Override
    public MicroblogGroupInfoList getRelationshipGroupList(long orgId, long virtualId) throws DaoException {
        // Group reading takes no uid, so only the org values are passed on.
        return new MicroblogFriendshipDao().getRelationshipGroupList(orgId, virtualId);
    }
}
