/*
 * Turns user ids into MicroblogUser or account User objects for display, and the builder methods
 * fall back to the numeric id as the nickname when no name is found. Lookups go to the user-center
 * cache (memory or database) and, when needed, to a synchronous network fetch. Guest sessions use
 * GuestUserDao names instead. resolveUserWithState can defer a lookup by adding the id to a
 * TimeLineFilter's userIds queue. fillUserCache later drains that queue against the database cache
 * and leaves only the ids it could not resolve.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 实际是拿用户帮助类 */
public class UserLookup {
    /**
     * The nickname comes from WeiboEnvironment.getCurrentUserId and the uid from getCurrentUid; no
     * lookup is made.
     */
    public static MicroblogUser buildCurrentUser() {
        MicroblogUser result = new MicroblogUser();
        result.setNickname(WeiboEnvironment.getCurrentUserId());
        result.setUid(WeiboEnvironment.getCurrentUid());
        return result;
    }

    /** 根据条件(微博输出状态)构造或访问用户 */
    public static MicroblogUser resolveUser(long uid, TimeLineFilter state) {
        return resolveUserWithState(uid, null, state);
    }

    /**
     * Builds a user from local data only. userName is copied from the nickname, so when name is
     * empty both hold the id as text.
     */
    private static MicroblogUser buildLocalUser(long uid, String name) {
        MicroblogUser result = new MicroblogUser();
        result.setUid(uid);
        if (TextUtils.isEmpty(name)) {
            result.setNickname(String.valueOf(uid));
        } else {
            result.setNickname(name);
        }
        result.setUserName(result.getNickname());
        return result;
    }

    /** 根据条件(微博输出状态)构造或访问用户 */
    public static MicroblogUser resolveUserWithState(long uid, String name, TimeLineFilter state) {
        MicroblogUser user;
        // In the non-exclusive, user-scoped state the lookup is deferred: a placeholder user is
        // returned now and the id is queued for a later batch fetch.
        if (!state.exclusive && state.userScoped) {
            //先用本地名字构造用户
            user = buildLocalUser(uid, name);
            // The contains check keeps duplicates out of the queue; it is a linear scan of the
            // list.
            if (!state.userIds.contains(uid)) {
                //还没有, 则把Id存入待取的队列中
                state.userIds.add(uid);
            }
        } else {
            //其他情况, 则到UC取用户信息
            user = fetchUser(uid, false, name);
        }
        return user;
    }

    /**
     * Blocks on loadUser, which may reach the network. The nickname is taken first from the user
     * center's display name, then from the given name, then from the uid as text; uid 0 skips the
     * lookup. Example: uid 42 with no user found and name null gives the nickname "42".
     */
    public static MicroblogUser fetchUser(long uid, boolean force, String name) {
        MicroblogUser user = new MicroblogUser();
        user.setUid(uid);
        if (uid != 0L) {
            User userExt = loadUser(uid, force);
            if (userExt != null) {
                user.setNickname(getDisplayName(userExt));
            }
        }
        if (TextUtils.isEmpty(user.getNickname())) {
            if (TextUtils.isEmpty(name)) {
                user.setNickname("" + uid);
            } else {
                user.setNickname(name);
            }
        }
        return user;
    }

    /**
     * 从用户中心获取建议以uid为条件从缓存中获取用户资料, 如果不存在返回null
     *
     * @param uid 用户uid
     */
    public static User getUserFromUcCache(long uid) {
        User user = null;
        try {
            // Reads the database cache only, never the network; any exception is logged and yields
            // null.
            user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLog.error("UserExt", "getUserFromUcCache uid=" + uid + ", Exception=" + e.getMessage());
        }
        return user;
    }

    /** 从用户中心获取建议以uid为条件获取用户资料, 如果不存在返回null */
    public static User loadUser(long uid, boolean force) {
        // Guest sessions always get a locally built User, named from GuestUserDao or by its uid if
        // that fails. Otherwise force skips the database cache and goes straight to the
        // synchronous network fetch, which is also the fallback on a cache miss. A DaoException is
        // logged, and the result may then be null.
        User user = null;
        if (WeiboEnvironment.isGuestUser()) {
            user = new User();
            user.setUid(uid);
            try {
                user.setNickName(new GuestUserDao("").getUserName(uid));
            } catch (DaoException e) {
                e.printStackTrace();
                user.setNickName(String.valueOf(uid));
            }
        } else {
            try {
                if (!force) {
                    user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
                }
                if (user == null) {
                    user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
                }
            } catch (DaoException e) {
                e.printStackTrace();
                WeiboLog.error("UserExt", "getUserFromUc uid=" + uid + ",force=" + force + ", Exception="
                    + e.getMessage());
            }
        }
        return user;
    }

    /** 获取用户显示的用户昵称. */
    public static String getDisplayName(User user) {
        return UserHelper.getUserDisplayName(user);
    }

    /** 从DB缓存填充用户信息 */
    public static HashMap<Long, User> fillUserCache(final TimeLineFilter ts) {
        // A null result means nothing usable came from the cache: a null filter, an empty queue,
        // no hits, or an exception. In each of those cases ts.userIds is left as it was.
        HashMap<Long, User> result = null;
        if (ts != null) {
            List<Long> userIds = ts.userIds;
            if (userIds != null && !userIds.isEmpty()) {
                int itemSize = userIds.size();
                //从DB缓存中取用户资料
                List<User> ces = new ArrayList<User>();
                try {
                    // Makes one database read per id, and a single exception abandons the whole
                    // batch.
                    for (Long userId : userIds) {
                        User user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(userId);
                        if (user != null) {
                            ces.add(user);
                        }
                    }
                    if (ces.isEmpty()) {
                        return null;
                    }
                } catch (Exception e) {
                    WeiboLog.debug("UserExt", "User.getUserInfoDetailCacheList Exception :"
                        + e.getMessage());
                    return null;
                }
                result = new HashMap<Long, User>(ces.size());
                //把取不到的用户ID重新加入队列中
                List<Long> retryIds = new ArrayList<Long>(itemSize);
                // Walks the ids in request order and pairs each with a cached user by uid.
                // Example: the queue [5, 7, 9] with 5 and 9 cached returns {5, 9} and leaves [7]
                // in the queue.
                for (Long userId : userIds) {
                    boolean founded = false;
                    //按请求ID的次序, 从已取到的用户中找取
                    for (User ce : ces) {
                        if (ce.getUid() == userId) {
                            result.put(userId, ce);
                            founded = true;
                            break;
                        }
                    }
                    if (!founded) {
                        //重新加入后面找取失败的
                        retryIds.add(userId);
                    }
                }
                //只留下缓存中找取失败的用户ID
                ts.userIds = retryIds;
            }
        }
        return result;
    }

    /** 从缓存中批量填充用户名 */
    public static Map<Long, User> loadUserNames(List<Long> uids) {
        // Returns null only for null or empty input; otherwise every uid gets an entry.
        Map<Long, User> result = null;
        if (uids != null && !uids.isEmpty()) {
            //首先从缓存中批量取用户名
            Map<Long, String> userNames = null;
            try {
                // Batch name lookup. On a DaoException userNames stays null, and each user falls
                // back to its uid as the nickname.
                userNames = new GuestUserDao("").getUsersName(uids);
            } catch (DaoException e) {
                e.printStackTrace();
            }
            //填充用户到返回列表中
            result = new HashMap<Long, User>();
            for (Long uid : uids) {
                User user = new User();
                user.setUid(uid);
                if (userNames != null && !TextUtils.isEmpty(userNames.get(uid))) {
                    user.setNickName(userNames.get(uid));
                } else {
                    user.setNickName(String.valueOf(uid));
                }
                result.put(uid, user);
            }
        }
        return result;
    }

    public static MicroblogUser fetchMicroblogUser(long uid, boolean force) {
        return fetchUser(uid, force, null);
    }

    /**
     * A null input gives null; an empty display name falls back to the uid as text.
     */
    public static MicroblogUser toMicroblogUser(User user) {
        MicroblogUser result = null;
        if (user == null) {
            result = null;
        } else {
            result = new MicroblogUser();
            result.setUid(user.getUid());
            String dispName = getDisplayName(user);
            result.setNickname(TextUtils.isEmpty(dispName) ? "" + user.getUid() : dispName);
        }
        return result;
    }

    /**
     * 从用户中心获取建议以uid为条件从缓存中获取用户资料, 如果不存在返回null
     * 
     * @param uid 用户uid
     */
    public static User getUserFromMemCache(long uid) {
        User user = null;
        try {
            // Reads the memory cache only; exceptions are logged and give null.
            user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLog.error("UserExt", "getUserFromUcMemCache uid=" + uid + ", Exception="
                + e.getMessage());
        }
        return user;
    }

    /**
     * Users come from the GuestUserDao batch in loadUserNames, and each one is converted through
     * toMicroblogUser, so an entry without a display name shows its uid.
     */
    public static Map<Long, MicroblogUser> toMicroblogUserMap(List<Long> oids) {
        Map<Long, User> users = loadUserNames(oids);
        Map<Long, MicroblogUser> result = new HashMap<Long, MicroblogUser>();
        for (Long uid : oids) {
            result.put(uid, toMicroblogUser(users.get(uid)));
        }
        return result;
    }

    public static String getDisplayNameById(long userId, boolean force) {
        return getDisplayName(loadUser(userId, force));
    }

    /**
     * force=true sends each id to the network fetch outside guest sessions, with one blocking call
     * per id. Duplicate ids collapse into one map key.
     */
    public static HashMap<Long, MicroblogUser> toMicroblogUsers(List<Long> uids) {
        int size = uids.size();
        HashMap<Long, MicroblogUser> result = new HashMap<Long, MicroblogUser>(size);
        for (int i = 0; i < size; i++) {
            Long uid = uids.get(i);
            result.put(uid, fetchMicroblogUser(uid, true));
        }
        return result;
    }
}
