/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Users by id: kept in memory, fetched from the sign-in service's users/{user_id} when missing. */
public class UCUserCacheManager {
    private static final UCUserCacheManager INSTANCE = new UCUserCacheManager();
    private final Map<Long, User> mUsers = new ConcurrentHashMap<>();

    public static UCUserCacheManager getInstance() { return INSTANCE; }

    public void putUserInfo(User user) { mUsers.put(user.getUid(), user); }

    public void removeUserInfoWithUid(long uid) { mUsers.remove(uid); }

    public User userInfoFromMemoryWithUid(long uid) { return mUsers.get(uid); }

    public User userInfoFromDBWithUid(long uid) { return mUsers.get(uid); }

    public User userInfoSyncWithUid(long uid) throws DaoException {
        User user = mUsers.get(uid);
        return user != null ? user : userInfoFromNetSyncWithUid(uid);
    }

    public User userInfoFromNetSyncWithUid(long uid) throws DaoException {
        ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}");
        res.bindArgument("user_id", uid);
        try {
            User user = res.get(User.class);
            if (user != null) {
                putUserInfo(user);
            }
            return user;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
