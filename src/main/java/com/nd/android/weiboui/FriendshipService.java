/*
 * Wraps the microblog friendship service to follow or unfollow a user and to page through a user's
 * followings or fans. Follow and unfollow return the service's MicroblogIdol after firing a
 * synchronous app event ("follow" or "unFollow") with the first argument as "uid". An event
 * failure is only printed, so the service result is still returned. Each list page goes through
 * toFriendshipUserExtList: every raw entry gets a resolved user, then fillFriendshipUsers
 * overwrites users that the cache from UserLookup.fillUserCache holds. The same TimeLineFilter
 * option is passed through every step.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExt;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExtList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FriendshipService {
    public FriendshipService() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns its second argument unchanged, which lets followUser2 fire the event and return the
     * service result in one expression.
     */
    private MicroblogIdol triggerFollowEvent(long uid, MicroblogIdol microblogIdol) {
        //关注用户后触发 follow 事件
        try {
            MapScriptable data = new MapScriptable();
            data.put("uid", uid);
            // The event is raised synchronously on the application context; any exception here,
            // including one from looking up the context, is caught below.
            AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(), "follow", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return microblogIdol;
    }

    /**
     * Builds one extended entry from a raw entry, or returns null when the raw entry is null;
     * callers drop those nulls.
     */
    private static MicroblogFriendshipUserExt toFriendshipUserExt(MicroblogFriendshipUserInfo microblogFriendshipUserInfo, TimeLineFilter option) {
        ObjectExtProxy.checkOption(option);
        MicroblogFriendshipUserExt microblogFriendshipUserExt = null;
        if (microblogFriendshipUserInfo != null) {
            microblogFriendshipUserExt = new MicroblogFriendshipUserExt();
            // Copies the base fields first, because the uid and the timestamp read on the next
            // lines come from that copied data.
            microblogFriendshipUserExt.copyFromSuper(microblogFriendshipUserInfo);
            microblogFriendshipUserExt.setUser(UserLookup.resolveUser(microblogFriendshipUserInfo.getUid(), option));
            // Stores the timestamp as epoch milliseconds so callers can compare a plain long.
            microblogFriendshipUserExt.setLTimestamp(microblogFriendshipUserExt.getTimeStamp().getTime());
        }

        return microblogFriendshipUserExt;
    }

    /**
     * A null source list yields a null result, not an empty list.
     */
    public static MicroblogFriendshipUserExtList toFriendshipUserExtList(MicroblogFriendshipUserList microblogFriendshipUserList, TimeLineFilter option) {
        ObjectExtProxy.checkOption(option);
        MicroblogFriendshipUserExtList microblogFriendshipUserExtList = null;
        if (microblogFriendshipUserList != null) {
            List items = microblogFriendshipUserList.getItems();
            ArrayList friendshipUsers = new ArrayList();
            int tNumber = items.size();

            // Entries that convert to null are skipped, so the output can hold fewer items than
            // the input.
            for (int i = 0; i < tNumber; ++i) {
                MicroblogFriendshipUserExt friendshipUser = toFriendshipUserExt((MicroblogFriendshipUserInfo) items.get(i), option);
                if (friendshipUser != null) {
                    friendshipUsers.add(friendshipUser);
                }
            }

            // Runs after every entry has been converted, so one cache lookup serves the whole
            // page.
            fillFriendshipUsers(friendshipUsers, option);
            microblogFriendshipUserExtList = new MicroblogFriendshipUserExtList();
            // The count is copied from the service list, so it can differ from the number of items
            // kept.
            microblogFriendshipUserExtList.setCount(microblogFriendshipUserList.getCount());
            microblogFriendshipUserExtList.setItems(friendshipUsers);
        }

        return microblogFriendshipUserExtList;
    }

    /**
     * Looks up each entry by uid in the map from fillUserCache and replaces its user only on a
     * hit; entries with no hit keep the user set during conversion. A null or empty map leaves the
     * list unchanged.
     */
    private static void fillFriendshipUsers(List<MicroblogFriendshipUserExt> list, TimeLineFilter option) {
        HashMap uids = UserLookup.fillUserCache(option);
        if (uids != null && !uids.isEmpty()) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                MicroblogFriendshipUserExt friendshipUserExt = (MicroblogFriendshipUserExt) iterator.next();
                User user = (User) uids.get(friendshipUserExt.getUid());
                if (user != null) {
                    friendshipUserExt.setUser(UserLookup.toMicroblogUser(user));
                }
            }

        }
    }

    public MicroblogIdol followUser2(long follow, long followed, long ts) throws DaoException {
        // The follow event carries the id passed as "follow", not the followed id.
        return triggerFollowEvent(follow, MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(follow, followed, ts));
    }

    public MicroblogFriendshipUserExtList getFollowings(long anchorYJ, long targetUid, int numPerPage, TimeLineFilter option, long startYunTime, long endYunTime) throws DaoException {
        // The false flag and the Yun time range are passed through to the service unchanged; the
        // anchor and page size pick the page.
        MicroblogFriendshipUserList microblogFriendshipUserList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFollowingList(anchorYJ, targetUid, numPerPage, false, startYunTime, endYunTime);
        return toFriendshipUserExtList(microblogFriendshipUserList, option);
    }

    public MicroblogIdol unfollowUser(long uid, long anchorYJ, long ts) throws DaoException {
        MicroblogIdol microblogIdol = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, anchorYJ, ts);
        //取消关注后触发 unFollow 事件
        try {
            MapScriptable data = new MapScriptable();
            // The unFollow event carries the first argument, uid.
            data.put("uid", uid);
            AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(), "unFollow", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return microblogIdol;
    }

    public MicroblogFriendshipUserExtList getFans(long anchorYJ, long targetUid, int numPerPage, TimeLineFilter option, long startYunTime, long endYunTime) throws DaoException {
        // Same paging arguments as getFollowings, but against the fans list.
        MicroblogFriendshipUserList microblogFriendshipUserList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFansList(anchorYJ, targetUid, numPerPage, false, startYunTime, endYunTime);
        return toFriendshipUserExtList(microblogFriendshipUserList, option);
    }
}
