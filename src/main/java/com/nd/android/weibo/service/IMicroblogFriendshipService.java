/*
 * A contract for follow relations: follow or unfollow a uid, page the followed and follower lists,
 * and read groups. Each method throws DaoException.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Follows and unfollows users and lists whom a user follows and who follows them.
 */
public interface IMicroblogFriendshipService {

    MicroblogIdol followUser(long uid, long orgId, long virtualId) throws DaoException;

    MicroblogIdol unFollowUser(long uid, long orgId, long virtualId) throws DaoException;

    /**
     * anchor, limit and count page the list. The implementation sends an anchor above 0 as max_id
     * and leaves it out otherwise.
     */
    MicroblogFriendshipUserList getFollowingList(long anchor, long uid, int limit, boolean count, long orgId, long virtualId) throws DaoException;

    /**
     * This uses the same paging as getFollowingList, but for the users who follow uid.
     */
    MicroblogFriendshipUserList getFansList(long anchor, long uid, int limit, boolean count, long orgId, long virtualId) throws DaoException;

    MicroblogGroupInfoList getRelationshipGroupList(long orgId, long virtualId) throws DaoException;
}
